/*
 * Plain record of one download (URL, total size, progress, state, archive path, unzip path), plus
 * static helpers that stop a download through a DownloadBinder and remove its files. pauseDownload
 * deletes the archive file but keeps the database row. cancelDownload also deletes the row and
 * starts a DeleteFileThread for the unzip folder. deleteDirectory empties a folder recursively.
 */
package com.zenvifen.base.net.download;

import android.content.Context;

import java.io.File;

public class DownloadInfo
{

	private String url;//下载的URL
	private int allSize;//文件的总长度
	private int progress;//文件的下载进度
	private int state;
	private String savePath;//压缩文件的存放位置
	private String unzipPath;//压缩文件的解压缩位置

	public final String getUnzipPath() 
	{
		return unzipPath;
	}
	
	/**
	 * Sets the fields directly instead of through the setters.
	 */
	public static DownloadInfo create(String url, int allSize,
			int progress, int state, String savePath,
			String unzipPath) 
	{
		DownloadInfo downloadInfo = new DownloadInfo();

		downloadInfo.url = url;
		downloadInfo.allSize = allSize;
		downloadInfo.progress = progress;
		downloadInfo.state = state;
		downloadInfo.savePath = savePath;
		downloadInfo.unzipPath = unzipPath;

		return downloadInfo;
	}

	public final void setUnzipPath(String value) 
	{
		unzipPath = value;
	}

	public final String getSavePath() 
	{
		return savePath;
	}

	public final void setSavePath(String value)
	{
		savePath = value;
	}

	public final int getState() 
	{
		return state;
	}

	public final void setState(int value)
	{
		state = value;
	}

	public final int getProgress() 
	{
		return progress;
	}

	public final void setProgress(int value) 
	{
		progress = value;
	}

	public final String getUrl() 
	{
		return url;//下载的URL
	}

	public final void setUrl(String value) 
	{
		url = value;//下载的URL
	}

	public final int getAllSize() 
	{
		return allSize;
	}

	public final void setAllSize(int value) 
	{
		allSize = value;
	}

	//暂停下载
	public static void pauseDownload(Context context, String url,
			DownloadBinder binder)
	{
		binder.stopDownload(url);
		// The static lookup below reads the instance that getInstance sets, so this call must come
		// first.
		DownloadDatabase.getInstance(context);
		String savePath = DownloadDatabase.getSavePath(url);
		if (savePath != null)
		{
			File file = new File(savePath);
			if(file.exists())
				file.delete();
		}
	}

	//取消下载
	public static void cancelDownload(Context context, String url, DownloadBinder binder)
	{
		binder.stopDownload(url);
		DownloadDatabase.getInstance(context);
		// Both paths are read before delete removes the row, since the lookups need that row.
		String savePath = DownloadDatabase.getSavePath(url);

		DownloadDatabase.getInstance(context);
		String unzipPath = DownloadDatabase.getUnzipPath(url);
		if (savePath != null)
		{
			File file = new File(savePath);
			if(file.exists())
				file.delete();
		}
		
		DownloadDatabase.getInstance(context);
		DownloadDatabase.delete(url);

		if (unzipPath != null)
		{
			DeleteFileThread deleteFileThread = new DeleteFileThread(unzipPath);
			deleteFileThread.start();
		}
	}

	/**
	 * Deletes the files and subfolders inside path, but not path itself; each subfolder is emptied
	 * recursively and then removed. A missing path, or one that is not a folder, does nothing.
	 */
	public static void deleteDirectory(String path)//删除整个文件夹里的所有信息
	{
		File file = new File(path);
		
		if(file.exists() && file.isDirectory())
		{
			String[] names = file.list();
			File df = null;
	
			for (int n = 0; n < names.length; n++)
			{
				// Avoids a doubled separator: "/a/" with "x" gives "/a/x", and "/a" with "x" gives
				// the same.
				if (path.endsWith(File.separator))
				{
					df = new File(path + names[n]);
				} 
				else
				{
					df = new File(path + File.separator + names[n]); 
				}
	
				if (df.isFile())
				{
					df.delete();
				}
				
				if (df.isDirectory()) 
				{
					deleteDirectory(path + "/" + names[n]);
					try
					{
						String ipath = path + "/" + names[n];
						deleteDirectory(ipath);
						String filePath = ipath.toString(); 
						File myFilePath = new File(filePath); 
						myFilePath.delete(); 
					} catch (Exception e) 
					{
						System.out.println("删除文件夹操作出错");
						e.printStackTrace();
					}
				}
			}
		}
	}
}
