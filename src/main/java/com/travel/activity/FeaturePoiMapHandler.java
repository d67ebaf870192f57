/*
 * Handles the POI map's loader messages on the UI thread. 1 hides the progress bar, and -1 hides
 * it and shows a server error. 10 carries a list of poi marks in obj that replaces the map's
 * marks, and 5 reports a failed location. 11 reloads tiles for the current view, and every other
 * code is ignored.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

import com.brimeto.util.AppUtils;
import com.brimeto.util.MapUtils;
import com.brimeto.xyz.R;

final class FeaturePoiMapHandler extends Handler {

    final private FeaturePoiMapActivity activity;

    FeaturePoiMapHandler(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                break;
            case -1:
                activity.progressBar.setVisibility(View.GONE);
                activity.showMessage("从服务器获取数据失败");
                break;
            case 10:
                // An empty obj hides the progress bar and shows a no-data message; the break skips
                // the list handling.
                if (AppUtils.isEmptyObject(msg.obj)) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.showMessage("没有获取到数据");
                    break;
                }

                final List marks = (List) msg.obj;
                // An empty list leaves the existing marks and map view untouched and does not hide
                // the progress bar.
                if (marks.size() > 0) {
                    // Clearing and then adding replaces the contents of the same poiMarks list.
                    activity.poiMarks.clear();
                    activity.poiMarks.addAll(marks);

                    final BoundingBoxE6 bounds = MapUtils.boundsOf(activity.poiMarks);
                    activity.mapView.a(bounds);
                    // After the map is fitted to the new marks, tiles load with a null first
                    // argument and false as the flag. Case 11 instead passes mapView.t() and true.
                    activity.loadTiles(null, activity.poiDetail, false);
                }
                break;
            case 5:
                // A failed location turns off following: mapView.r() is called, the icon goes back
                // to unselected, isFiltering is cleared and a long toast asks the user to try
                // again.
                activity.mapView.r();
                activity.locateButton.setImageResource(R.drawable.map_location);
                activity.isFiltering = false;
                Toast.makeText(activity.getApplicationContext(), "定位失败，请重新定位。", Toast.LENGTH_LONG).show();
                break;
            case 11:
                activity.loadTiles(activity.mapView.t(), activity.poiDetail, true);
                break;
            default:
                break;
        }
    }
}
