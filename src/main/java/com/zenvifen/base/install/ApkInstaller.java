/*
 * Opens the system install screen for an APK file through a context kept in a static field.
 * getInstance must run before the static installApk, which reads that context.
 */
package com.zenvifen.base.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class ApkInstaller
{
	private static ApkInstaller instance = null;

	private static Context appContext = null;

	public static ApkInstaller getInstance(Context context) //获取一个单例实例
	{
		// Set before the null check because the constructor reads it. Each call replaces the
		// context that installApk uses.
		appContext = context;

		if (instance == null)
		{
			instance = new ApkInstaller();
		}

		return instance;
	}

	private ApkInstaller() //构造函数
	{
		appContext.getPackageManager();
	}

	public static boolean installApk(String apkPath) //开始安装apk
	{
		boolean isSuccess = false;

		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
			appContext.startActivity(intent);  // 直接启动系统安装界面
			
			// True only means the install screen was started, not that the package was installed.
			isSuccess = true;
		}
		catch (Exception e) //处理各种各样的异常
		{
			e.printStackTrace();
		}

		return isSuccess;
	}

}
