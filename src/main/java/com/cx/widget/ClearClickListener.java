/*
 * Reports a cleared choice: on click it passes the owner's filterItem.summary with a null option
 * to selectionListener.onTagSelected.
 */
package com.cx.widget;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {

    private FilterItemView owner;

    ClearClickListener(FilterItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.selectionListener.onTagSelected(owner.filterItem.summary, null);
    }
}
