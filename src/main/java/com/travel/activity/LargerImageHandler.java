/*
 * Handler that shows the Bitmap in each message's obj, then calls updateAuthority on the image
 * layout. obj must be a Bitmap or null, or the cast throws.
 */
package com.travel.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class LargerImageHandler extends Handler {

    private LargerImageActivity activity;

    LargerImageHandler(LargerImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.imageView.setImageBitmap((Bitmap) msg.obj);
        activity.imageLayout.updateAuthority();
    }

}
