/*
 * Reports the third option: on click it passes filterItem.summary and filterItem.stopOne from the
 * owning FilterItemView to selectionListener.onTagSelected.
 */
package com.cx.widget;

import android.view.View;

final class ThirdOptionClickListener implements View.OnClickListener {

    private FilterItemView owner;

    ThirdOptionClickListener(FilterItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionListener.onTagSelected(owner.filterItem.summary, owner.filterItem.stopOne);
    }
}
