/*
 * Posts a given what code to the activity's backgroundHandler after about one second, so a dialog
 * stays readable first. If the sleep is interrupted, the trace is printed and the message is sent
 * at once.
 */
package com.travel.activity;

import android.os.Message;

final class ShareDelayThread extends Thread {

    private ShareActivity activity;

    private int what;

    public ShareDelayThread(ShareActivity activity, int what) {
        super();
        this.activity = activity;
        this.what = what;
    }

    @Override
    public final void run() {
        Message msg = activity.backgroundHandler.obtainMessage();
        msg.what = what;
        try {
            sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        activity.backgroundHandler.sendMessage(msg);
    }
}
