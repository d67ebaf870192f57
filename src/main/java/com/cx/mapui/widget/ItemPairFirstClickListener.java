/*
 * Click handler that passes the owner's entry.first to the owner's listener, reading both fields
 * when the click happens.
 */
package com.cx.mapui.widget;

import android.view.View;

final class ItemPairFirstClickListener implements View.OnClickListener {
	private ItemPairView owner;

	ItemPairFirstClickListener(ItemPairView owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(View v) {
        owner.listener.onItem(owner.entry.first);
    }
}
