/*
 * A Runnable for a worker thread that waits 800 ms and then hands an index to the UI thread, by
 * sending it as arg1 in a message to the ScrollBarView's handler.
 */
package com.cx.widget;

import android.os.Message;

final class DelayedUpdate implements Runnable {
    private ScrollBarView view;
    private int value;
    public DelayedUpdate(ScrollBarView view, int value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public final void run() {
        try {
            // Blocks only this worker thread, and an interrupt during the wait skips the send, so
            // no message is delivered.
            Thread.sleep(800);
            Message message = this.view.handler.obtainMessage();
            message.arg1 = value;
            this.view.handler.sendMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
