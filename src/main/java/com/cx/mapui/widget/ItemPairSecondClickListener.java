/*
 * Click handler that passes the owner's entry.second to the owner's listener, reading both fields
 * when the click happens.
 */
package com.cx.mapui.widget;

import android.view.View;

final class ItemPairSecondClickListener implements View.OnClickListener {
	private ItemPairView owner;

	ItemPairSecondClickListener(ItemPairView owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onItem(owner.entry.second);
    }
}
