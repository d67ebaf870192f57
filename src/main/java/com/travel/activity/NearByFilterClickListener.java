/*
 * On click, when subtypeVisible is set, logs a click_filter analytics event with the center mark's
 * destination name and the screen name, then opens the option filter. Otherwise it closes the
 * option filter. The class only reads the flag and never changes it.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByFilterClickListener implements OnClickListener {
	
	private NearByListActivity activity;
	
	NearByFilterClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		if (activity.subtypeVisible) {
			android.support.v4.a.a_2.clickFilter(activity.analytics, 
					android.support.v4.a.a_2.getDestinationName(activity.centerMark), 
					"poi\u5217\u8868", 
					activity.screenName, 
					"click_filter");
			NearByListActivity.openOptionFilter(activity);
			if(NearByListActivity.selectedPoiType(activity) != null && NearByListActivity.selectedPoiType(activity).value.equals("Food"))
			{
			}
		} else {
			NearByListActivity.closeOptionFilter(activity);
		}
	}
}
