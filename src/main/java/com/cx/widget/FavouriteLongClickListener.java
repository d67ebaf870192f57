/*
 * Passes a long press's view id and the card to the card's ViewListener; returning false leaves
 * the event unconsumed.
 */
package com.cx.widget;

import android.view.View;

final class FavouriteLongClickListener implements View.OnLongClickListener {
	private FavouriteDestView card;

	FavouriteLongClickListener(FavouriteDestView destView) {
		card = destView;
	}

	@Override
	public final boolean onLongClick(View v) {
		card.longPressHandler.onViewEvent(v.getId(), card);
		return false;
	}

}
