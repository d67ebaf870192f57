/*
 * Handles the category button: with the type list open it logs a click_category event and hides
 * the subtype list, otherwise it hides the type panels.
 */
package com.travel.activity;

import android.view.View;

final class NearByCategoryClickListener2 implements View.OnClickListener {
	private NearByMapActivity activity;
	
	NearByCategoryClickListener2(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.typeListShown) {
			android.support.v4.a.a_2.featureContentClickPoi(android.support.v4.a.a_2.getDestinationName(activity.selectedMark), 
					"地图", 
					null, 
					"click_category", 
					activity.analytics, 
					activity.screenName);
			NearByMapActivity.hideSubtypeList(activity);
			
		} else {
			activity.hideTypePanels();
		}
	}
}
