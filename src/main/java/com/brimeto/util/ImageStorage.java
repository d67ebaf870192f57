/*
 * Builds a place's image directory path. When external storage is mounted, the path is the
 * xiayizhan folder under the external root, plus Constants.unzipDir and the place id. Otherwise it
 * is the app's files directory followed by "image", without placeId or a trailing slash.
 */
package com.brimeto.util;

import android.content.Context;
import android.os.Environment;

public final class ImageStorage {

	private static String externalDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	
	public static final String IMAGE_ROOT = externalDir + "/xiayizhan/";

	public static String getImageDir(Context context, long placeId) {
		String imageDir;
		boolean isSDPresent = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (isSDPresent == true) {
			imageDir = IMAGE_ROOT + Constants.unzipDir + placeId + "/";
		} else {
			imageDir = context.getFilesDir().getAbsolutePath() + "image";
		}
		return imageDir;
	}
}
