/*
 * Handler that ignores msg.what and binds the activity's selectedPoiMark into the PoiItemView3
 * carried in the message's obj.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.cx.widget.PoiItemView3;

final class FeatureContentHandler extends Handler {

    final private FeatureContentActivity activity;

    FeatureContentHandler(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message whose obj is not a PoiItemView3 fails this cast.
        final PoiItemView3 view = (PoiItemView3) msg.obj;
        activity.bindPoiMarkItem(activity.selectedPoiMark, view);
    }
}
