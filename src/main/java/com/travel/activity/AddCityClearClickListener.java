package com.travel.activity;

import android.view.View;

final class AddCityClearClickListener implements View.OnClickListener {
	private AddCityActivity activity;

	AddCityClearClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Empties the query and hides the delete icon, since there is nothing left to delete.
		this.activity.searchEdit.setText("");
		android.support.v4.a.a_2.hideDeleteIcon(this.activity.deleteView);
		AddCityActivity.access$4400(this.activity);
	}
}
