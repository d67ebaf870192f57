/*
 * Closes the confirmation shown after a share. Code 1 dismisses the dialog, finishes ShareActivity
 * and plays the backward transition, while -1 only dismisses it. ShareTask passes these same two
 * codes to ShareDelayThread.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.brimeto.xyz.R;

/**
 * 分享结果处理器
 */
final class ShareResultHandler extends Handler {

    private ShareActivity activity;

    ShareResultHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ShareActivity.dismissConfirmDialog(activity);
                activity.finish();
                activity.overridePendingTransition(R.anim.backleftout, R.anim.rightin);
                break;
            case -1:
                ShareActivity.dismissConfirmDialog(activity);
                break;
        }
    }
}
