/*
 * Runnable that fetches a country's root cells and reports the outcome to the activity's handler
 * as a message code. The fetched list is stored in the activity's shared cells field before the
 * message is sent, so the handler can read it on arrival.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

final class CountryLoader implements Runnable {
    private CountryActivity activity;

    CountryLoader(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = this.activity.handler.obtainMessage();
        ServerApi api = android.support.v4.a.a_2.connection(false, this.activity.countryId);
        if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            // With only-Wi-Fi set and a network type other than 1, no request is made and code 3
            // is sent; no network at all sends code 4.
            if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext())
                    && AppUtils.getNetworkType(this.activity.getApplicationContext()) != 1) {
                message.what = 3;
                send(message);
            } else {
                this.activity.cells = api.getRootCells(this.activity.countryId);
                // A null list gives -1, while an empty list still counts as success with 1.
                if (this.activity.cells != null) {
                    message.what = 1;
                } else {
                    message.what = -1;
                }
                this.activity.handler.sendMessage(message);
            }
        } else {
            message.what = 4;
            send(message);
        }
    }

    private void send(Message message) {
        this.activity.handler.sendMessage(message);
    }
}
