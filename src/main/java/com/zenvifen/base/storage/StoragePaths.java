/*
 * Builds fixed folders under the external storage root for downloaded archives, unzipped files and
 * the download database. Each getter returns null for a null context or a missing root; the
 * context is not otherwise used.
 */
package com.zenvifen.base.storage;

import android.content.Context;
import android.os.Environment;

public final class StoragePaths
{
	/**
	 * Read once when the class loads, so every getter uses that same root.
	 */
	private static String externalDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath();//得到外部存储目录
	public static String getDownloadDir(Context context)
	{
		if(context == null)
			return null;
		if(externalDir == null)
			return null;
		return externalDir + "/xiayizhan/download";//存放下载好的压缩文件的位置
	}
	public static String getUnzipDir(Context context)
	{
		if(context == null)
			return null;
		if(externalDir == null)
			return null;
		return externalDir + "/xiayizhan//unZip";//存放下载文件的解压缩位置
	}
	public static String getDatabaseDir(Context context)
	{
		if(context == null)
			return null;
		if(externalDir == null)
			return null;
		return externalDir + "/xiayizhan/database";//存放下载文件信息数据库的位置
	}
}
