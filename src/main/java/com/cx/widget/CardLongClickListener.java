/*
 * Reports a long click to the owning PoiCardView's handler, with the view's id and the card.
 */
package com.cx.widget;

import android.view.View;

final class CardLongClickListener implements View.OnLongClickListener {
	private PoiCardView owner;

	CardLongClickListener(PoiCardView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
		owner.longClickHandler.onViewEvent(v.getId(), owner);
		// Returning false marks the long click as not consumed.
		return false;
	}
}
