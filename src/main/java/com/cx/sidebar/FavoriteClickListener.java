/*
 * Handles the favorites entry: after reloading the fragment's user, id -1 hands
 * FavoriteCityActivity to the navigator's startAfterLogin with the cell and poiId. Any other id
 * opens CollectActivity with the cell and poiId in city mode, and FavoriteCityActivity directly
 * otherwise.
 */
package com.cx.sidebar;

import android.util.Log;
import android.view.View;

import com.travel.activity.CollectActivity;
import com.travel.activity.FavoriteCityActivity;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.ActivityNavigator;

final class FavoriteClickListener implements View.OnClickListener {

	private MainFragment fragment;
	
	FavoriteClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.user = android.support.v4.b.a_2.a(fragment.getActivity());
		Log.e("tag", "userId" + fragment.user.id);
		if (fragment.user.id == -1) {
			fragment.navigator.startAfterLogin(fragment.cell, FavoriteCityActivity.class, fragment.poiId);
		} else {
			if (CityDataLoader.isCity()) {
				new ActivityNavigator(fragment.getActivity(), CollectActivity.class, fragment.getActivity()).startWithCellAndContent(fragment.cell, fragment.poiId);
			} else {
				new ActivityNavigator(fragment.getActivity(), FavoriteCityActivity.class, fragment.getActivity()).launch();
			}
		}
	}

}
