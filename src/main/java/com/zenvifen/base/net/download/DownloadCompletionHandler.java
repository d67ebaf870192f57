/*
 * Ends a download by removing the URL's task from the service's map, then broadcasting stop or
 * unzip-finished based on the stored progress.
 */
package com.zenvifen.base.net.download;

public class DownloadCompletionHandler
{
	final DownLoadService service;
	DownloadCompletionHandler(DownLoadService service)
	{
			this.service = service; 
	}
	
	public void handleDownloadFinished(String url) //处理下载线程结束
	{
		//下载结束
		service.tasks.remove(url);
		
		// query reads the static instance that getInstance sets, so this call must come first.
		DownloadDatabase.getInstance(service.getApplicationContext());
		DownloadInfo downloadInfo = DownloadDatabase.query(url);
		if(downloadInfo != null)
		{
			int progress = downloadInfo.getProgress();
			int allSize = downloadInfo.getAllSize();
			  
			// Example: progress 300 of allSize 1000 sends stop, and 1000 of 1000 sends
			// unzip-finished. With no stored record, neither is sent.
			if(progress < allSize)
				service.sendStopBroadcast(url);
			else
				service.sendUnzipFinishedBroadcast(url);
		}	
	}
}
