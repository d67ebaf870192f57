/*
 * On a map-screen click, when subtypeListShown is set, logs a click_filter analytics event with
 * the selected mark's destination name and the screen name, then hides the subtype list. Otherwise
 * it shows the subtype list.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByMapFilterClickListener implements OnClickListener {

	private NearByMapActivity activity; 
	
	NearByMapFilterClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	
	public final void onClick(final View v) {
		if (activity.subtypeListShown) {
			android.support.v4.a.a_2.featureContentClickPoi(
					android.support.v4.a.a_2.getDestinationName(activity.selectedMark), 
					"\u5730\u56fe",
					null,
					"click_filter",
					activity.analytics,
					activity.screenName);
			NearByMapActivity.hideSubtypeList(activity);
			if(NearByMapActivity.getSelectedType(activity) != null && NearByMapActivity.getSelectedType(activity).value.equals("Food"))
			{
			}
		} else {
			NearByMapActivity.showSubtypeList(activity);
		}
	}
}
