/*
 * Detaches itself from the tapped view, then reports cellThree from the top-right tile; further
 * taps do nothing until ItemGroupView.refresh.
 */
package com.cx.widget;

import android.view.View;

final class SecondCellClickListener implements View.OnClickListener {
	private ItemGroupView owner;

	SecondCellClickListener(ItemGroupView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		v.setOnClickListener(null);
		this.owner.listener.onItem(this.owner.group.cellThree);
	}
}
