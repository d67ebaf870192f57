/*
 * Handles a click that either starts a sinaLogin login or clears its session, choosing by the
 * activity's firstLoad flag. On the login path it first checks for a network and the Wi-Fi-only
 * setting, then logs in when no weibo token exists or the stored one has lost its session.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimeto.util.AppUtils;
import com.brimeto.util.ShareAuth;

final class AddCityClickListener3 implements OnClickListener {

	private AddCityActivity activity; 
	
	AddCityClickListener3(AddCityActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		
		if (activity.firstLoad) {
			if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) { 
				// Login is refused when getOnlyHaveWifi is set and the active network type is
				// anything other than TYPE_WIFI.
				if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext()) && AppUtils
						.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
					activity.showMessage("\u53ea\u5141\u8bb8wifi\u767b\u9646");
				} else {
					ShareAuth auth = activity.sinaLogin.getAccessToken();
					if(auth.weiboToken != null)
					{
						if (!auth.weiboToken.isSessionValid())
						{
							activity.sinaLogin.login(activity);
						} 
					}
					else {
						// The indicator is shown only when no token exists, and a token with a
						// valid session skips login altogether.
						activity.indicator.setVisibility(View.VISIBLE);
						activity.sinaLogin.login(activity);
					}
					AddCityActivity.hidePanels(activity);
				}
			} else {
				activity.showMessage("\u5f53\u524d\u6ca1\u6709\u7f51\u7edc");
			}
		}
		else {
			activity.sinaLogin.clearSessionCache();
			AddCityActivity.hidePanels(activity);
			activity.mainFragment.showLoginState();
		}
	}
}
