/*
 * Applies the map's background results on this Handler's thread, switching on msg.what. Code 1
 * hides the progress bar, -1 also shows a server-failure text, 5 resets the locate state with a
 * toast, and 10 delivers POI markers. Any other code is ignored.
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
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.MapUtils;
import com.brimeto.xyz.R;

/**
 * 主线程消息处理器
 */
final class MapMessageHandler extends Handler {

    private MapActivity activity;

    MapMessageHandler(MapActivity activity) {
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
                activity.setDistanceFilter(text);
                break;
            case 5:
                //定位失败
                activity.resetMapState();
                activity.locationButton.setImageResource(R.drawable.map_location);
                activity.locating = false;
                Toast.makeText(activity.getApplicationContext(), "定位失败，请重新定位。", Toast.LENGTH_LONG)
                        .show();
                break;
            // A non-empty obj replaces activity.markers, while an empty one hides the progress bar
            // and shows a no-data text. A list that passes isEmptyObject but has size 0 leaves
            // everything as it was.
            case 10: //添加POI Marker
                if (!AppUtils.isEmptyObject(msg.obj)) {
                    List<PoiMark> markers = (List<PoiMark>) msg.obj;
                    if (markers.size() > 0) {
                        activity.markers.clear();
                        activity.markers.addAll(markers);
                        // Markers are drawn only when the sort label is non-blank. For any label
                        // but 附近 the map is first fit to the bounds of the new markers. With 附近
                        // the current view is kept, and loadMarkers runs in both cases.
                        if (!HtmlTextUtils.isBlank(activity.navBar.getSortLabel())) {
                            if (!activity.navBar.getSortLabel().equals("附近")) {
                                BoundingBoxE6 boundingBox = MapUtils.boundsOf(activity.markers);
                                activity.mapView.a(boundingBox);
                            }
                            activity.loadMarkers(activity.mapView.t());
                        }
                    }
                } else {
                    String text2 = "没有获取到数据";
                    activity.progressBar.setVisibility(View.GONE);
                    activity.setDistanceFilter(text2);
                }
                break;
        }
    }
}
