/*
 * Application subclass whose onCreate runs the base setup, then calls a_2.a with itself and the
 * key from AppUtils.getAppKey.
 */
package com.cx.application;

import android.app.Application;

import com.brimeto.util.AppUtils;
import com.tendcloud.appcpa.a_2;

public class BaseApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		a_2.a(this, AppUtils.getAppKey(this));
	}
}
