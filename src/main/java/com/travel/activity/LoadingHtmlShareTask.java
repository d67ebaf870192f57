/*
 * AsyncTask that uploads a share and reports the outcome. doInBackground stops loading, opens a
 * ServerApi with connection(false, 0L) and returns the boolean from uploadBinaryData, called with
 * showProgress and text. onPostExecute hides loading and clears the flag. On failure it shows a
 * toast, shows progress and starts a LoadingHtmlDelayThread with code -1. On success it shows
 * progress and starts a LoadingHtmlDelayThread with code 1.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.cx.api.ServerApi;
import com.brimeto.online.shared.BinaryData;

@SuppressLint("NewApi")
final class LoadingHtmlShareTask extends AsyncTask {

	private LoadingHtmlActivity activity;
	private String showProgress; 
	private String text;
	private boolean succeeded;
	private boolean showLoading;
	
	public LoadingHtmlShareTask(LoadingHtmlActivity activity, final String showProgress, final String text, final boolean succeeded) {
		this.succeeded = false; 
		this.activity = activity;
		this.showProgress = showProgress;
		this.text = text;
		// the boolean argument is not used
		this.showLoading = false;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if(showLoading) {
			LoadingHtmlActivity.showLoading(activity);
		}
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		LoadingHtmlActivity.stopLoading(activity, false);
		ServerApi server = android.support.v4.a.a_2.connection(
				false, 0L);
		BinaryData poi = new BinaryData();
		poi.datas = new byte[0];
		succeeded = server.uploadBinaryData(showProgress,
				1, this.text, null);
		return succeeded;
	}
	
	protected final void onPostExecute(final Object obj) {
		// The cast holds because doInBackground always returns the autoboxed result of
		// uploadBinaryData.
		Boolean result = (Boolean) obj;
		super.onPostExecute(result);
		LoadingHtmlActivity.hideLoading(activity);
		// If the activity is loading again, the result is dropped after the flag is cleared, so no
		// toast or delayed message is produced.
		if (activity.loading) {
			LoadingHtmlActivity.clearFlag(activity, false);
			return;
		}
		if (!result) {
			LoadingHtmlActivity.clearFlag(activity, false);
			new com.brimeto.util.ToastHelper(activity).show("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5206\u4eab");
			LoadingHtmlActivity.showProgress(activity);
			LoadingHtmlActivity.stopLoading(activity, false);
			LoadingHtmlDelayThread thread = new LoadingHtmlDelayThread(activity, -1);
			thread.start();
		} else if (result && !activity.loading) {
			LoadingHtmlActivity.clearFlag(activity, false);
			LoadingHtmlActivity.showProgress(activity);
			LoadingHtmlDelayThread thread1 = new LoadingHtmlDelayThread(activity, 1);
			thread1.start();
		}
	}
}
