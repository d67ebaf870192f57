/*
 * Service connection that stores the bound download service's binder in the activity's
 * downloadBinder field. The receiver and the delete handler pass that field to their download
 * calls. A disconnect leaves the field unchanged.
 */
package com.travel.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zenvifen.base.net.download.DownloadBinder;

final class DownloadServiceConnection implements ServiceConnection {
    private CountryVersionHomePageActivity activity;

    private DownloadServiceConnection(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    DownloadServiceConnection(CountryVersionHomePageActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.downloadBinder = (DownloadBinder) binder;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
