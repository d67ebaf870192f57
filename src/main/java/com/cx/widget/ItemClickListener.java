/*
 * Passes the cellSeven value of the owning PairCardView's entry to its listener on any click; the
 * clicked view itself is ignored.
 */
package com.cx.widget;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	private PairCardView owner;

	ItemClickListener(PairCardView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {

		owner.listener.onItem(owner.entry.cellSeven);
	}
}
