/*
 * Receives the step index sent by DelayedUpdate and forwards msg.arg1 to the ScrollBarView's
 * setMarkIndex, on the thread this handler is bound to.
 */
package com.cx.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    private ScrollBarView view;

    ScrollHandler(ScrollBarView view) {
        super();
        this.view = view;
    }
    @Override
    public final void handleMessage(Message msg) {
        view.self.setMarkIndex(msg.arg1);
    }
}
