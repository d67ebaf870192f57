/*
 * Uploads a share image together with its text as an AsyncTask. doInBackground picks the bitmap:
 * the bundled default_share.png when imageUrl is blank, or a remote image through getImageUrl720
 * otherwise. uploadBitmap sends it through uploadBinaryData. onPostExecute shows a confirmation
 * dialog, and ShareDelayThread posts 1 for success or -1 for failure a second later.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageCache;
import com.brimeto.util.ImageComposer;
import com.brimeto.util.MarkerBitmapCallback;
import com.brimeto.util.RemoteImageTask;

/**
 * 分享任务线程，包括文本和图片
 */

@SuppressLint("NewApi")
final class ShareTask extends AsyncTask {

    private ShareActivity activity;

    /**
     * Passed as the first argument of uploadBinaryData. Both shown callers give a user name here.
     */
    private String shareUrl;

    private String shareText;

    private boolean showProgress;

    /**
     * Set only by uploadBitmap and returned by doInBackground; it stays false if no upload ran.
     */
    private boolean success = false;

    public ShareTask(ShareActivity activity, String uploadIds, String text, boolean showProgress) {
        super();
        this.activity = activity;
        this.shareUrl = uploadIds;
        this.shareText = text;
        this.showProgress = showProgress;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        // Clearing the flag lets a new share upload after an earlier cancel.
        activity.isWeiboShare = false;
        if (HtmlTextUtils.isBlank(activity.imageUrl)) {
            Bitmap defaultBitmap = ImageCache.loadAssetBitmap("default_share.png", activity);
            uploadBitmap(defaultBitmap);
        } else {
            MarkerBitmapCallback bitmapCallback = new ShareBitmapCallback(this);
            RemoteImageTask imageTask = new RemoteImageTask(activity, AppUtils.getImageUrl720
                    (activity.imageUrl), bitmapCallback, null);
            // doInBackground returns success as it stands when load() returns. It is true only if
            // the callback has already uploaded by then.
            imageTask.load();
        }
        return success;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            ShareActivity.showProgress(activity);
        }

    }

    @Override
    protected final void onPostExecute(Object object) {
        Boolean result = (Boolean) object;
        super.onPostExecute(result);

        ShareActivity.hideProgress(activity);
        if (activity.isWeiboShare) {
            activity.isLoading = false;
        } else {
            // On failure the dialog text is replaced and -1 is posted to close it. On success the
            // dialog keeps its current text, and 1 is posted.
            if (!result) {
                //微博分享失败
                activity.isLoading = false;
                String errorText = "分享失败，请重新分享";
                activity.confirmDialog.contentView.setMessage(errorText);
                ShareActivity.showConfirmDialog(activity);
                //提示框延迟消失以显示提示信息
                ShareDelayThread delayThread = new ShareDelayThread(activity, -1);
                delayThread.start();
                activity.isWeiboShare = false;
            } else {
                //微博分享成功跳转
                if (!activity.isWeiboShare) {
                    activity.isLoading = false;
                    ShareActivity.showConfirmDialog(activity);
                    //提示框延迟消失以显示提示信息
                    ShareDelayThread delayThread = new ShareDelayThread(activity, 1);
                    delayThread.start();
                }
            }
        }
    }

    public final void uploadBitmap(Bitmap bitmap) {
        // A null bitmap or a set isWeiboShare skips the upload and leaves success unchanged.
        if (bitmap != null && !activity.isWeiboShare) {
            if (activity.isCoupon) {
                String description = activity.description;
                Context context = activity.getApplicationContext();
                String imageUrl = activity.imageUrl;
                // Coupon shares get the description composed into the image. isWeiboShare is false
                // here because of the guard above.
                bitmap = ImageComposer.composeShareImage(description, bitmap, context, activity.isWeiboShare);
            }
            ServerApi serverConnector = android.support.v4.a.a_2.connection(false, 0L);
            success = serverConnector.uploadBinaryData(shareUrl, 1, shareText,
                    ShareActivity.compressBitmap(bitmap));
        }
    }

}
