/*
 * Opens NearByMapActivity from the list screen and carries over its results and filters. When pois
 * is not empty, it copies the POIs, category, keyword filter, price and rating indexes, subtype
 * and first visible position into the shared nearBy object. It then starts the map screen with the
 * cell, content id, coordinates, subfilter and center mark.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppUtils;

final class NearByMapOpenListener implements OnClickListener {

	private NearByListActivity activity;

	NearByMapOpenListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(final View v) {
		activity.hideSearchBox(v); 
		// Detaching the listener stops later clicks on this view from opening the map again; this
		// happens even when pois is empty.
		v.setOnClickListener(null);
		if (!AppUtils.isEmptyObject(activity.pois)) {
			activity.nearBy.poiMarks = activity.pois;
			activity.nearBy.filterType = activity.category; 
			activity.nearBy.recodeDistance = activity.keywordFilter;
			activity.nearBy.recodePrice = activity.priceIndex;
			activity.nearBy.recodeRating = activity.ratingIndex;
			activity.nearBy.xyzName = activity.subtype;
			activity.nearBy.firstVisibleItem = activity.firstVisiblePosition;
			ActivityNavigator activityNavigator = new ActivityNavigator(
					activity, NearByMapActivity.class, activity);
			activityNavigator.startWithCellNearby(activity.cell,
					activity.contentId, activity.lat,
					activity.lon,
					activity.subFilter , activity.centerMark,
					activity.nearBy);
		}
	}
}
