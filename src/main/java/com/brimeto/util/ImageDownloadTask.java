/*
 * Downloads one image into the unzip directory for imageId and reports the outcome through the
 * listener's onItemSelected, with 1 for success and -1 for failure. load runs up to maxRetries + 1
 * attempts. Each attempt rechecks the flag that cancel sets, then looks for the file already saved
 * at the destination path, then checks network availability, and only then opens an HTTP
 * connection and saves the stream through ImageCache. downloadState becomes 2 whenever an attempt
 * ends with a file or a stream result.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.travel.activity.OnItemIndexListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public final class ImageDownloadTask implements CancellableTask {
	private Context context;
	private String fileName;
	private OnItemIndexListener callback;
	private String url;
	private boolean cancelled = false;
	private long imageId;
	private int maxRetries = 3;

	public int downloadState;
	public int downloadPriority;

	static {
		Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public ImageDownloadTask(Context context, String url, String fileName,
			OnItemIndexListener callback, long imageId) {

		this.context = context;
		this.callback = callback;
		this.url = url;
		this.fileName = fileName;
		this.imageId = imageId;
	}

	@Override
	public void load() {
		String destPath;
		// i runs from 0 to maxRetries inclusive, so maxRetries 3 allows four attempts. Only a
		// thrown exception leads to another attempt; every other outcome breaks or returns.
		for (int i = 0; i <= maxRetries; i++) {

			if (cancelled) {
				return;
			}

			// destPath is recomputed on each attempt and is also the target that saveStream writes
			// to below.
			destPath = AppUtils.getUnzipDir(imageId).concat(fileName);
			if (ImageCache.fileExists(destPath)) {
				downloadState = 2;
				callback.onItemSelected(1);
				break;
			}

			if (cancelled) {
				return;
			}

			// No network ends the task at once with -1, without retrying and without changing
			// downloadState.
			if (AppUtils.isNetworkAvailable(context) == false) {

				callback.onItemSelected(-1);
				return;
			}

			InputStream is = null;
			try {
				if (!TextUtils.isEmpty(url)) {

					URL Url = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) Url
							.openConnection();

					conn.connect();
					is = conn.getInputStream();
				}
				// An empty url leaves is null, so the attempt still counts as finished:
				// downloadState becomes 2 but the listener gets -1, and no retry happens.
				if (is != null) {
					ImageCache.saveStream(destPath, is);
					downloadState = 2;

					callback.onItemSelected(1);

				} else {

					downloadState = 2;
					
					callback.onItemSelected(-1);
				}
				break;

			} catch (Exception e) {


				// The last two failed attempts each bump the shared static Constants.retryCount.
				// The failure is reported once, when the last attempt fails.
				if ((i + 1) >= maxRetries && callback != null) {
					
					Constants.retryCount++;

					if (i == maxRetries) {
						callback.onItemSelected(-1);
					}
				}

			} finally {
				// The stream is closed after every attempt, whether saving succeeded or threw.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}
}
