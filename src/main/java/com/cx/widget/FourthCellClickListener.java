/*
 * Removes itself from the tapped view, then reports cellFive from the bottom-right tile;
 * ItemGroupView.refresh reattaches it.
 */
package com.cx.widget;

import android.view.View;

final class FourthCellClickListener implements View.OnClickListener {
	private ItemGroupView owner;

	FourthCellClickListener(ItemGroupView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		v.setOnClickListener(null);
		this.owner.listener.onItem(this.owner.group.cellFive);
	}
}
