/*
 * Reports the second option: on click it passes filterItem.summary and filterItem.destination,
 * read from the owner at click time, to selectionListener.onTagSelected.
 */
package com.cx.widget;

import android.view.View;

final class SecondOptionClickListener implements View.OnClickListener {

    private FilterItemView owner;

    SecondOptionClickListener(FilterItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.selectionListener.onTagSelected(owner.filterItem.summary, owner.filterItem.destination);
    }
}
