/*
 * Runs the server side of a share once authorization is done. It builds shareText, logs in with
 * the user name, token and formatted expiry from ShareAuth, stores and syncs the returned User,
 * then posts what 2 with the user name when a photo is ready and -1 otherwise.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;

import com.cx.api.ServerApi;
import com.brimeto.online.shared.User;
import com.brimeto.util.AppUtils;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ShareAuth;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传数据线程
 */
final class ShareUploadThread extends Thread {

    private ShareActivity activity;

    private ShareAuth shareInfo;


    ShareUploadThread(ShareActivity activity, ShareAuth shareInfo) {
        super();
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void run() {
        // shareText is written before the message is sent, so ShareMessageHandler's case 2 reads
        // this text when it starts the ShareTask.
        activity.shareText = activity.shareView.getInputView().getText().toString() +
                AppUtils.getLinkUrl(activity.isPoi, activity.itemId);
        String format = "yyyy/MM/dd HH:mm:ss";
        // new Date reads the expiry value as milliseconds, and the pattern formats it in the
        // default time zone.
        String fmtTime = new SimpleDateFormat(format).format(new Date
                (shareInfo.weiboToken.getExpiresTime()));
        ServerApi serverConnector = android.support.v4.a.a_2.connection(false, 0L);

        User user = serverConnector.loginUser(shareInfo.userName, shareInfo.weiboToken.getToken(), fmtTime);
        Message msg = activity.messageHandler.obtainMessage();
        String userName = shareInfo.userName;
        if (user != null) {
            android.support.v4.b.a_2.a(activity.getApplicationContext(), user);
            PoiSyncManager syncManager = activity.shareHelper;
            PoiSyncManager.syncFavoritePois(activity.contextHelper, user, activity.textShareHelper, activity.imageShareHelper);
            View imageText = activity.shareView.getPhotoView();

            // A logged-in user with no photo background still gets -1, the same code as a failed
            // login.
            if (imageText.getBackground() != null) {
                msg.obj = userName;
                msg.what = 2;
            } else {
                msg.what = -1;
            }
        } else {
            msg.what = -1;
        }
        activity.messageHandler.sendMessage(msg);
    }


}
