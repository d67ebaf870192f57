/*
 * Forwards a list item click's position to the owning ResultListView's itemListener; the clicked
 * view and row id are ignored.
 */
package com.cx.widget;

import android.view.View;
import android.widget.AdapterView;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {

	private ResultListView owner;

	CountryItemClickListener(ResultListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.owner.itemListener.onPositionChanged(position);
	}
}
