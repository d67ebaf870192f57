/*
 * Applies background results to ShowLineActivity on the handler's thread, keyed on msg.what. Code
 * 1 hides the progress bar, -1 also shows a server-failure text, 5 resets locating with a toast,
 * and 10 delivers POI markers and draws the route. Any other code is ignored.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.osmdroid.util.BoundingBoxE6;

import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;
import com.brimeto.util.MapUtils;
import com.brimeto.xyz.R;

final class ShowLineMessageHandler extends Handler {

    private ShowLineActivity activity;

    ShowLineMessageHandler(ShowLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.progressBar.setVisibility(View.GONE);
                break;
            case -1:
                String text = "从服务器获取数据失败";
                activity.progressBar.setVisibility(View.GONE);
                activity.showMessage(text);
                break;
            // Unlike -1, code 5 leaves the progress bar as it is.
            case 5:
                //定位失败
                activity.resetLocateState();
                activity.locateButton.setImageResource(R.drawable.map_location);
                activity.isLocating = false;
                Toast.makeText(activity.getApplicationContext(), "定位失败，请重新定位。", Toast.LENGTH_LONG)
                        .show();
                break;
            case 10: //添加POI Marker
                // An empty obj shows a no-data text through showMessage. A list of size zero
                // passes this check and changes nothing.
                if (!AppUtils.isEmptyObject(msg.obj)) {
                    List<PoiMark> markers = (List<PoiMark>) msg.obj;
                    if (markers.size() > 0) {
                        // Markers replace the previous set. The view is always fit to them, and
                        // the route is drawn for the marker mapView.t() returns.
                        activity.poiMarks.clear();
                        activity.poiMarks.addAll(markers);
                        // Bounds are taken from poiMarks after the copy, so they cover only the
                        // new markers.
                        BoundingBoxE6 boundingBox = MapUtils.boundsOf(activity.poiMarks);
                        activity.mapView.a(boundingBox);
                        org.osmdroid.views.a.p selectedMarker = activity.mapView.t();
                        activity.drawRoute(selectedMarker);
                    }
                } else {
                    String text2 = "没有获取到数据";
                    activity.showMessage(text2);
                }
                break;
        }
    }
}
