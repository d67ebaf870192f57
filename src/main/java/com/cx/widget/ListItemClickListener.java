package com.cx.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * This is a click listener delegation class for list item click operation
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	private BrowserPanel page;

	ListItemClickListener(BrowserPanel page) {
		this.page = page;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Forwards only the position. It throws if setSelectListener has not been called, since
		// listener is null.
		this.page.listener.onPositionChanged(position);
	}
}
