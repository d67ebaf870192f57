/*
 * Cancels the running share by cancelling pendingTask with interruption and hiding its progress.
 * It also sets isWeiboShare, which makes ShareTask.uploadBitmap skip any upload that starts
 * afterwards.
 */
package com.travel.activity;

import android.view.View;

/**
 * 分享取消事件
 */
final class ShareCancelClickListener implements View.OnClickListener {

    private ShareActivity activity;

    ShareCancelClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.pendingTask.cancel(true);
        activity.isWeiboShare = true;
        ShareActivity.dismissProgress(activity);
    }
}
