/*
 * Reports a click as the clicked view's id through CountryItemView's listener, which must already
 * be set.
 */
package com.cx.widget;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {
	private CountryItemView countryItemView;
	
	ItemClickListener2(CountryItemView countryItemView){
		this.countryItemView = countryItemView;
	}
	
	@Override
	public final void onClick(View view) {
		this.countryItemView.listener.onInt(view.getId());
	}
}
