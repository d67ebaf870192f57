/*
 * Closes the activity's exit dialog when clicked, without the removal steps the save listener
 * performs.
 */
package com.travel.activity;

import android.view.View;

final class AddCityConfirmClickListener implements View.OnClickListener {
	private AddCityActivity activity;

	AddCityConfirmClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AddCityActivity.closeExitDialog(this.activity);
	}
}
