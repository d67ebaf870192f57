/*
 * Bound service that keeps one DownloadTask per URL in a shared map and announces download states
 * by broadcast. DownloadBinder adds and cancels tasks in that map, and DownloadCompletionHandler
 * removes finished ones and picks the broadcast to send. Every broadcast carries the URL under the
 * update_url extra so receivers can match it to a download.
 */
package com.zenvifen.base.net.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class DownLoadService extends Service //下载服务
{

	DownloadCompletionHandler handler = new DownloadCompletionHandler(this);//初始化一个用于处理下载完成的广播的对象
	/**
	 * Package-private so DownloadBinder and DownloadCompletionHandler can read and change it
	 * directly.
	 */
	Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();//初始化一个用于保存软件下载线程的容器

	private DownloadBinder binder;

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Created once on first bind and returned to every later client.
		if (binder == null)
		{
			binder = new DownloadBinder(this);
		}
		return binder;
	}

	public final void sendStopBroadcast(String url)//发送下载线程停止的广播
	{
		Intent stop_intent = new Intent();
		stop_intent.setAction("com.jq.stopthread");
		stop_intent.putExtra("update_url", url);
		sendBroadcast(stop_intent);
	}

	public final void sendDownloadBeginBroadcast(String url)//发送下载开始的广播
	{
		Intent stop_intent = new Intent();
		stop_intent.setAction("com.jq.download.begin");
		stop_intent.putExtra("update_url", url);
		sendBroadcast(stop_intent);
	}

	public final void sendUnzipFinishedBroadcast(String url)//发送解压缩完成的广播
	{
		Intent stop_intent = new Intent();
		stop_intent.setAction("com.jq.finish.unzip");
		stop_intent.putExtra("update_url", url);
		sendBroadcast(stop_intent);
	}

	@Override
	public void onCreate()
	{		
		super.onCreate();
	}
}
