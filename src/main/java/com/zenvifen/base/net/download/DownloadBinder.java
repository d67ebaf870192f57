/*
 * Client handle to DownLoadService that starts at most one DownloadTask per URL and cancels
 * running ones.
 */
package com.zenvifen.base.net.download;

import android.os.Binder;

public final class DownloadBinder extends Binder //下载的Binder，用于绑定到下载服务
{
	private DownLoadService service;

	public DownloadBinder(DownLoadService Service)
	{
		service = Service;
	}

	public final void startDownload(String url)
	{
		// A URL already in the map is not restarted; only the begin broadcast is sent again.
		if (service.tasks.containsKey(url) == false)
		{
			DownloadTask Task = new DownloadTask(
					service, url); 
			// Put in the map before start so that the completion handler, which removes by URL,
			// finds the entry.
			service.tasks.put(url, Task);
			Task.setListener(service.handler); //设置下载完成的handler
			Task.start(); //开始任务

		} 
		else
		{
			service.sendDownloadBeginBroadcast(url);
		}

	}

	public final void stopDownload(String url) // 当点击了暂停或者取消下载按钮的时候，应查看该URL是否在下载，如果是则停止
	{
		DownloadTask task = service.tasks.get(url);
		if (task != null)
		{
			task.cancel(url);
		}
	}

}
