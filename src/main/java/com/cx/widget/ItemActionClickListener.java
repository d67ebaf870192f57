/*
 * Forwards each click to the owner's viewHandler.onSelect, passing only the clicked view's id.
 */
package com.cx.widget;

import android.view.View;

final class ItemActionClickListener implements View.OnClickListener
{
	private CityCardView owner;
	
	ItemActionClickListener(CityCardView owner){
		this.owner = owner;
	};
	
	@Override
	public final void onClick(View view)
	{
		owner.viewHandler.onSelect(view.getId());
	};
};
