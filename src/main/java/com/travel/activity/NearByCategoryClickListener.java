/*
 * On click, when categoryVisible is set, logs a click_category analytics event with the center
 * mark's destination name and the screen name, then opens the type filter. Otherwise it shows the
 * category list.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByCategoryClickListener implements OnClickListener {
	
	private NearByListActivity activity;

	NearByCategoryClickListener(NearByListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) { 
		if (activity.categoryVisible) {
			android.support.v4.a.a_2.clickCategory(
					activity.analytics, 
					android.support.v4.a.a_2.getDestinationName(activity.centerMark), 
					"poi\u5217\u8868", 
					activity.screenName, 
					"click_category");
			NearByListActivity.openTypeFilter(activity);
		} else {
			activity.showCategoryList();
		}
	}
}
