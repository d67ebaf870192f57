/*
 * Handles the login button of CountryVersionHomePageActivity. When firstLoad is true, it starts a
 * login through ssoHandler if the network allows one. Otherwise it clears the session cache, hides
 * overlays and calls showLoginState on the right menu.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.view.View;

import com.brimeto.util.AppUtils;
import com.brimeto.util.ShareAuth;

final class CountryVersionLoginListener implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    CountryVersionLoginListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.firstLoad) {
            // 是否已经有网络连接
            if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                // With getOnlyHaveWifi true and a non-Wi-Fi connection, only a message is shown.
                // No login starts and the overlays stay as they are.
                if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())
                    && (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI)) {
                    // 只允许wifi登陆
                    activity.showMessage("只允许wifi登陆");
                } else {
                    ShareAuth shareAuth = activity.ssoHandler.getAccessToken();

                    // A valid stored token starts no login and an expired one starts a new login.
                    // A missing token makes listContainer visible first and then starts the login.
                    // In all three cases the overlays are hidden afterwards.
                    if (shareAuth.weiboToken != null) {
                        if (!shareAuth.weiboToken.isSessionValid()) {
                            // 令牌失效则需要重新登陆
                            activity.ssoHandler.login(activity);
                        } else {
                            // Do nothing
                        }
                    } else {
                        activity.listContainer.setVisibility(View.VISIBLE);
                        activity.ssoHandler.login(activity);
                    }
                    activity.hideOverlays();
                }
            } else {
                // With no network at all, only a message is shown and nothing else changes.
                activity.showMessage("当前没有网络");
            }
        } else {
            // 登出
            activity.ssoHandler.clearSessionCache();
            activity.hideOverlays();
            activity.rightMenuFragment.showLoginState();
        }
    }
}
