/*
 * On every tap, reports the group's cellTwo, shown in the top-left tile, to the owner's listener.
 */
package com.cx.widget;

import android.view.View;

final class FirstCellClickListener implements View.OnClickListener {

	private ItemGroupView owner;

	FirstCellClickListener(ItemGroupView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		this.owner.listener.onItem(this.owner.group.cellTwo);
	}
}
