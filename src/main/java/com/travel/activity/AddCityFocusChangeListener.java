/*
 * Shows the soft keyboard for a view when it gains focus, and hides it through the view's window
 * token when focus is lost, using the activity's input method manager.
 */
package com.travel.activity;

import android.view.View;

final class AddCityFocusChangeListener implements View.OnFocusChangeListener {
	private AddCityActivity activity;

	AddCityFocusChangeListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.activity.inputMethodManager.showSoftInput(view, 0);
		} else {
			this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
