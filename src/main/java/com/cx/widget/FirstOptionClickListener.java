/*
 * Reports the first option: on click it passes filterItem.summary and filterItem.origin from the
 * owning FilterItemView to selectionListener.onTagSelected.
 */
package com.cx.widget;

import android.view.View;

final class FirstOptionClickListener implements View.OnClickListener {

    private FilterItemView owner;

    FirstOptionClickListener(FilterItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionListener.onTagSelected(owner.filterItem.summary, owner.filterItem.origin);
    }
}
