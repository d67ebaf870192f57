/*
 * Starts a share from the share screen and does nothing while isLoading is set. Without network it
 * shows a notice. Otherwise it needs a weiboToken from ssoHandler: a valid session runs a
 * ShareTask with progress shown, and an invalid one starts login.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppUtils;

/**
 * 分享按钮事件
 */
final class ShareClickListener implements View.OnClickListener {

    private ShareActivity activity;


    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isLoading) {
            activity.isLoading = true;
        } else {
            if (!AppUtils.isDataAllowed(activity.getApplicationContext())) {
                activity.showMessage("当前没有网络");
            } else {
                // A null weiboToken ends the click with no message.
                if (activity.ssoHandler.getAccessToken().weiboToken != null) {
                    activity.weiboApi = activity.ssoHandler.getAccessToken().weiboToken;
                    if (activity.weiboApi.isSessionValid()) {
                        String text = activity.shareView.getInputView().getText().toString() +
                                AppUtils.getLinkUrl(activity.isPoi, activity.itemId);

                        View imageText = activity.shareView.getPhotoView();
                        // The task starts only when the photo view has a background; otherwise the
                        // click has no effect. The shared text is the typed text followed by
                        // getLinkUrl for isPoi and itemId.
                        if (imageText.getBackground() != null) {
                            activity.pendingTask = new ShareTask(activity, activity.ssoHandler.getAccessToken().userName,
                                    text, true);
                            activity.pendingTask.execute("");
                        }
                    } else {
                        activity.ssoHandler.login(activity);
                    }
                }
            }
        }

    }

}
