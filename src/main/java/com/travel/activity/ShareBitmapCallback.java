/*
 * Passes a loaded bitmap back to ShareTask.uploadBitmap, on whatever thread the image loader
 * invokes this callback.
 */
package com.travel.activity;

import android.graphics.Bitmap;

import com.brimeto.util.MarkerBitmapCallback;

final class ShareBitmapCallback implements MarkerBitmapCallback {

    private ShareTask task;

    ShareBitmapCallback(ShareTask task) {
        this.task = task;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, org.osmdroid.views.a.p marker) {
        task.uploadBitmap(bitmap);
    }

}
