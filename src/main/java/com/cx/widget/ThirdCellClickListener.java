/*
 * Reports cellFour, shown in the bottom-left tile, on every tap, and never detaches itself.
 */
package com.cx.widget;

import android.view.View;

final class ThirdCellClickListener implements View.OnClickListener {
	private ItemGroupView owner;

	ThirdCellClickListener(ItemGroupView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		this.owner.listener.onItem(this.owner.group.cellFour);
	}
}
