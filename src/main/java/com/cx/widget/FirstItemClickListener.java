/*
 * Click handler that sends the owner PairCardView's entry.cellSix to its listener, reading both
 * fields at click time.
 */
package com.cx.widget;

import android.view.View;

final class FirstItemClickListener implements View.OnClickListener {
	private PairCardView owner;

	FirstItemClickListener(PairCardView owner) {
        this.owner=owner;
    }

    @Override
    public final void onClick(View v){
        this.owner.listener.onItem(this.owner.entry.cellSix);
    }
}
