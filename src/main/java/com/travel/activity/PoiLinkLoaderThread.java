/*
 * Background thread that looks up the poi mark for one poi link, and the parent destination's mark
 * if the activity lacks one. When both are present, it sends the target PoiItemView3 to the
 * activity's handler as msg.obj.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.widget.PoiItemView3;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.util.AppUtils;

/**
 * Shared by FeatureContentActivity.
 *
 * @see FeatureContentActivity
 */
final class PoiLinkLoaderThread extends Thread {
    private FeatureContentActivity activity;
    private PoiLink poiLink;
    private PoiItemView3 result;

    public PoiLinkLoaderThread(final FeatureContentActivity activity, final PoiLink poiLink, final PoiItemView3 result) {
        this.activity = activity;
        this.poiLink = poiLink;
        this.result = result;
    }

    @Override
    public final void run() {
        // The connection is chosen from the activity's contentType and the link's parentDest.
        ServerApi conn = android.support.v4.a.a_2.getConnection(activity.contentType, poiLink.parentDest, activity.getApplicationContext());
        // An empty connection ends the thread with no message, so the item view is never bound.
        if (!AppUtils.isEmptyObject(conn)) {
            activity.selectedPoiMark = conn.getPoiMark(poiLink.id);
            // An existing poiMark is kept, so the parent destination is fetched at most once while
            // the activity's field stays set.
            if (activity.poiMark == null) {
                activity.poiMark = conn.getPoiMark(poiLink.parentDest);
            }
            // Both marks must be non-null for a message to go out; if either lookup fails, nothing
            // is sent.
            if (activity.selectedPoiMark != null && activity.poiMark != null) {
                final Message msg = new Message();
                msg.obj = result;
                activity.handler.sendMessage(msg);
            }
        }

    }
}
