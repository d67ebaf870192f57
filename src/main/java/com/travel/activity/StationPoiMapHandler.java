/*
 * Handles result codes for StationPoiMapActivity on the handler's thread. Code 5 restores the idle
 * locate button and shows a failure toast. Code 10 replaces the marker list, code 1 hides the
 * progress bar, and code -1 hides it and reports a server failure. Any other code is ignored.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

import java.util.List;

final class StationPoiMapHandler extends Handler {
	
	private StationPoiMapActivity activity;
	
	StationPoiMapHandler(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// Same reset as the location callback, so a later locate tap starts over.
			this.activity.reset();
			this.activity.locationButton.setImageResource(R.drawable.map_location);
			this.activity.mapLoaded = false;
			Toast.makeText(this.activity.getApplicationContext(),
					"定位失败，请重新定位。", Toast.LENGTH_LONG).show();
			break;
		case 10:
			if (!AppUtils.isEmptyObject(msg.obj)) {
				List pois = (List) msg.obj;
				// A non-empty list replaces pois wholesale before markers are redrawn; an empty
				// list leaves the old markers.
				if (pois.size() > 0) {
					this.activity.pois.clear();
					this.activity.pois.addAll(pois);
					this.activity.showMarkers(true, this.activity.mapView.t(), true, this.activity.poiDetail);
				}
			} else {
				// Reached only when obj is empty by AppUtils.isEmptyObject.
				this.activity.showMessage("没有获取到数据");
			}
			break;
		case 1:
			this.activity.progressBar.setVisibility(View.GONE);
			break;
		case -1:
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.showMessage("从服务器获取数据失败");
			break;
		}
	}

}
