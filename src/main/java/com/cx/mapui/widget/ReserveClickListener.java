/*
 * One-shot tap handler: it unbinds itself from the clicked view before reporting the owner's
 * itemId, so repeated taps are ignored until the owner reattaches it.
 */
package com.cx.mapui.widget;

import android.view.View;

final class ReserveClickListener implements View.OnClickListener {

    private ReserveButtonView owner;

    ReserveClickListener(ReserveButtonView reserveButtonView) {
        this.owner = reserveButtonView;
    }
    
    @Override
    public final void onClick(View v) {
        // 避免重复
        v.setOnClickListener(null);
        this.owner.listener.onTextChosen(this.owner.itemId);
    }
}
