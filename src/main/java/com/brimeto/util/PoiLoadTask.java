/*
 * Loads the map marks for a destination and filter and hands them to a PoiMarkListener. load picks
 * a ServerApi connection: the true flag in a city or for a premium map type, otherwise the false
 * flag after checking the network and the wifi-only setting. It then searches for marks and
 * fetches the destination's own mark when none was selected. Status is 1 when a list came back, 4
 * with no network, and 3 when only wifi is allowed but the current network is not wifi.
 */
package com.brimeto.util;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cx.api.ServerApi;
import com.cx.callback.PoiMarkListener;
import com.cx.offline.CityDataLoader;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

public final class PoiLoadTask implements CancellableTask {

	
	private Filter filter;
	private int zoom;
	private int mapType;
	private long destId;
	private Context context;
	private PoiMark selectedPoi;
	private PoiMarkListener callback;
	private boolean forceRefresh;
	
	private boolean cancelled = false;
	/**
	 * status stays 0 when the search returns null.
	 */
	private int status;
	
	public PoiLoadTask(Filter filter, int zoom, int mapType,
			long destId, Context context, PoiMark selectedPoi,
			PoiMarkListener callback, boolean forceRefresh) {
		
		this.filter = filter;
		this.zoom = zoom;
		this.mapType = mapType;
		this.destId = destId;
		this.context = context;
		this.selectedPoi = selectedPoi;
		this.callback = callback;
		this.forceRefresh = forceRefresh;
	}
	

	@Override
	public void load() {
		ServerApi api;
		if (CityDataLoader.isCity() == true) {
			api = android.support.v4.a.a_2.connection(true, destId);

		} else if (AppUtils.isPremiumType(mapType) == true) {
			api = android.support.v4.a.a_2.connection(true, destId);

		} else {
			api = android.support.v4.a.a_2.connection(false, destId);
			
			// The network checks apply only to this non-city, non-premium branch. Their callbacks
			// fire even if the task was cancelled.
			if(!AppUtils.isNetworkAvailable(context)) {
				status = 4;
				callback.onMarksSelected(null, null, status, forceRefresh);
				return;
			}
			
			if(android.support.v4.a.a_2.getOnlyHaveWifi(context) &&
					AppUtils.getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
				status = 3;
				callback.onMarksSelected(null, null, status, forceRefresh);
				return;
			}
		}
		List<PoiMark> list = api.searchPoiMarks(destId, filter, zoom, 20, "");
		
		// The destination's own mark is fetched only when the caller gave none; a given
		// selectedPoi passes through unchanged.
		if (selectedPoi == null) {
			selectedPoi = api.getPoiMark(destId);
		}
		
		if(list != null) {
			status = 1;
		}
		
		// Cancelling suppresses only this final callback; the search and the mark fetch above
		// still run to completion.
		if(!cancelled) {
			callback.onMarksSelected(list, selectedPoi, status, forceRefresh);
		}
	}


	@Override
	public void cancel() {
		cancelled = true;
	}


	@Override
	public boolean isCancelled() {
		return cancelled;
	}

}
