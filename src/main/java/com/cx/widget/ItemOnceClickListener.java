package com.cx.widget;

import android.view.View;

final class ItemOnceClickListener implements View.OnClickListener {

	private CityCardView owner;

	/**
	 * Instantiates a new item once click listener.
	 *
	 * @param card the card
	 */
	ItemOnceClickListener(CityCardView card) {
		owner = card;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View view) {
		// Clearing the listener before dispatch makes this one-shot per view; later taps do
		// nothing until a listener is set again.
		view.setOnClickListener(null);
		owner.callback.onIndexChanged(view.getId());
	}
};
