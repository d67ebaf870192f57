/*
 * Holds one public static version code, 614, in a non-final field.
 */
package com.zenvifen.base.net.download;

public final class DownloadConstants
{
	public static int VERSION_CODE = 614;
}
