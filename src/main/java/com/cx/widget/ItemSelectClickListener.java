package com.cx.widget;

import android.view.View;

final class ItemSelectClickListener implements View.OnClickListener {

	private CityCardView owner;
	

	/**
	 * Instantiates a new item select click listener.
	 *
	 * @param card the card
	 */
	ItemSelectClickListener(CityCardView card) {
		owner = card;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View view) {
		// Selection is keyed by the view id, so children that share an id look the same to
		// loadHandler.
		owner.loadHandler.onInt(view.getId());
	}
};
