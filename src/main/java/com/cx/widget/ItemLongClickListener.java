package com.cx.widget;

import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener
{
	private CityCardView owner;
	
	/**
	 * Instantiates a new item long click listener.
	 *
	 * @param card the card
	 */
	ItemLongClickListener(CityCardView card)
	{
		this.owner = card;
	};
	
	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	public final boolean onLongClick(View view)
	{
		owner.shareHandler.onViewEvent(view.getId(), owner);
		// Returning false leaves the long press unconsumed, so the view's click can still fire on
		// release.
		return false;
	};
};
