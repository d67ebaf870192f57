/*
 * Reports a tapped view's id, which is the favourite id set by FavouriteDestView, to the card's
 * SelectionHandler.
 */
package com.cx.widget;

import android.view.View;

final class FavouriteClickListener implements View.OnClickListener {
	private FavouriteDestView card;

	FavouriteClickListener(FavouriteDestView destView) {
		card = destView;
	}

	@Override
	public final void onClick(View v) {
		card.clickHandler.onSelect(v.getId());
	}

}
