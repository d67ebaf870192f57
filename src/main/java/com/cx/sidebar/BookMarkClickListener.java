/*
 * Opens the bookmark screen from the side menu after reloading the fragment's user. A user id of
 * -1 goes through the navigator's startAfterLogin with the fragment's cell and poiId; any other id
 * launches the screen directly.
 */
package com.cx.sidebar;

import android.view.View;

import com.travel.activity.FeatureBookMarkActivity;
import com.brimeto.util.ActivityNavigator;

final class BookMarkClickListener implements View.OnClickListener {

	private MainFragment fragment;
	
	BookMarkClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.user = android.support.v4.b.a_2.a(fragment.getActivity());
		if (fragment.user.id == -1) {
			fragment.navigator.startAfterLogin(fragment.cell, FeatureBookMarkActivity.class, fragment.poiId);
		} else {
			new ActivityNavigator(fragment.getActivity(), FeatureBookMarkActivity.class, fragment.getActivity()).launch();
		}
	}

}
