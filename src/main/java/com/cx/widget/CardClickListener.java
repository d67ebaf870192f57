/*
 * Forwards a click to the owning PoiCardView's selection handler, passing the clicked view's id.
 */
package com.cx.widget;

import android.view.View;

final class CardClickListener implements View.OnClickListener {
	private PoiCardView owner;

	CardClickListener(PoiCardView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.selectionHandler.onSelect(v.getId());
	}
}
