package com.flurry.android.common;

import android.content.Context;
import android.os.Handler;

import com.brimeto.util.CountryInfo;

/**
 * Transfers of the type-5 city package. The replacement server serves no such package, so a
 * started transfer reports failure (what 3) to the screen's handler; other types go through
 * DownLoadService.
 */
public final class DownloadHelper {
	private static Thread running;

	public static synchronized void download(CountryInfo city, Context context, final Handler handler, Object owner) {
		cancel();
		running = new Thread() {
			@Override
			public void run() {
				if (!isInterrupted()) {
					handler.sendEmptyMessage(3);
				}
			}
		};
		running.start();
	}

	public static synchronized void cancel() {
		if (running != null) {
			running.interrupt();
			running = null;
		}
	}
}
