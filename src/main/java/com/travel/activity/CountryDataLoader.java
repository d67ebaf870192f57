/*
 * Logs the user in on a worker thread with the page's share credentials and reports the outcome to
 * the activity's contentLoader handler. The token's expiry is formatted as yyyy/MM/dd HH:mm:ss and
 * sent with the user name and token.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.ShareAuth;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CountryDataLoader implements Runnable {
    private CountryVersionHomePageActivity activity;
    private ShareAuth pageData;

    public CountryDataLoader(CountryVersionHomePageActivity homePage, ShareAuth pageParams) {
        activity = homePage;
        pageData = pageParams;
    }

    /**
     * The formatter is built on each run with the default locale and time zone, so the formatted
     * time follows the device settings.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public final void run() {
        Message message = activity.contentLoader.obtainMessage();
        String formatter = "yyyy/MM/dd HH:mm:ss";
        DateFormat dateFormat = new SimpleDateFormat(formatter);
        String loginTime = dateFormat.format(new Date(pageData.weiboToken.getExpiresTime()));

        ServerApi serverApi = android.support.v4.a.a_2.connection(false, 0L);

        // The returned user is stored on the activity before the message goes out, so the handler
        // can read it.
        activity.user = serverApi.loginUser(pageData.userName, pageData.weiboToken.getToken(), loginTime);

        // A non-null user sends what 6 and a null one sends what -1.
        if (activity.user != null) {
            message.what = 6;
        } else {
            message.what = -1;
        }
        
        activity.contentLoader.sendMessage(message);
    }
}
