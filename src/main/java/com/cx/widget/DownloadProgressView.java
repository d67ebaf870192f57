package com.cx.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The progress of a download, as a horizontal bar.
 */
public class DownloadProgressView extends ProgressBar {
	public DownloadProgressView(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
	}
}
