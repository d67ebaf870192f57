/*
 * Stores the download service's binder in the activity when the service connects, so the other
 * listeners can use downloadBinder.
 */
package com.travel.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvifen.base.net.download.DownloadBinder;

final class AddCityServiceConnection implements ServiceConnection {
	private AddCityActivity activity;

	private AddCityServiceConnection(AddCityActivity activity) {
		this.activity = activity;
	}

	AddCityServiceConnection(AddCityActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder binder) {
		// Until this runs, downloadBinder keeps its earlier value, and a disconnect leaves the
		// stored binder in place.
		this.activity.downloadBinder = ((DownloadBinder) binder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
