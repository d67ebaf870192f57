/*
 * Applies results from the nearby-map worker threads on the handler's thread, switching on
 * msg.what: -1 shows a server failure, 1 hides progress, 5 resets the locate state after a failed
 * fix, and 10 carries a marker list. Other codes are ignored.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brimeto.util.AppUtils;
import com.brimeto.util.MapUtils;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.xyz.R;

import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

final class NearByHandler extends Handler {
	private NearByMapActivity activity;
	
	NearByHandler(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			this.activity.progressBar.setVisibility(View.GONE);
			this.activity.setDistanceFilter("从服务器获取数据失败");
			break;
		case 1:
			this.activity.progressBar.setVisibility(View.GONE);
			break;
		case 5:
			this.activity.releaseMap();
			this.activity.locateButton.setImageResource(R.drawable.map_location);
			this.activity.mapMoved = false;
			Toast.makeText(this.activity.getApplicationContext(), "定位失败，请重新定位。", Toast.LENGTH_LONG).show();
			break;
		case 10:
			// NearByLoadThread leaves obj null when it found nothing, and that case falls into the
			// else branch, which shows a no-data message.
			if (!AppUtils.isEmptyObject(msg.obj)) {
				List<PoiMark> mapMarkers = (List<PoiMark>) msg.obj;
				if (mapMarkers.size() > 0) {
					this.activity.markers.clear();
					this.activity.markers.addAll(mapMarkers);
					// The bounds of the new markers are handed to mapView.a before tiles are
					// reloaded for them.
					BoundingBoxE6 bounding = MapUtils.boundsOf(this.activity.markers);
					this.activity.mapView.a(bounding);
					this.activity.loadTiles(this.activity.mapView.t());
				}
			} else {
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.setDistanceFilter("没有获取到数据");
			}
			break;
		}
	}
}
