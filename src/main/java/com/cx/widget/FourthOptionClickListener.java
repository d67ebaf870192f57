/*
 * Reports the fourth option: on click it passes filterItem.summary and filterItem.stopTwo, read
 * from the owner at click time, to selectionListener.onTagSelected.
 */
package com.cx.widget;

import android.view.View;

final class FourthOptionClickListener implements View.OnClickListener {

    private FilterItemView owner;

    FourthOptionClickListener(FilterItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionListener.onTagSelected(owner.filterItem.summary, owner.filterItem.stopTwo);
    }
}
