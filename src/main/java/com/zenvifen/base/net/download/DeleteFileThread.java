/*
 * Deletes a download's path on a background thread: DownloadInfo.deleteDirectory runs on it first,
 * then the path itself is deleted if it still exists.
 */
package com.zenvifen.base.net.download;

import android.util.Log;

import java.io.File;

final class DeleteFileThread extends Thread
{
	private String filePath;
	
	public DeleteFileThread(String filePath)
	{
		this.filePath = filePath;
	}

	@Override
	public final void run () 
	{
		DownloadInfo.deleteDirectory(filePath);
		Log.e("tag", "delete -- >" + filePath);
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}
	}
}
