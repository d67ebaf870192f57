/*
 * Delivers each Message's what value to PagerView's selectListener.onSelect, on the thread this
 * Handler's Looper runs.
 */
package com.cx.widget;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	private PagerView pagerView;
	
	MessageHandler(PagerView pagerView){
		this.pagerView = pagerView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		pagerView.selectListener.onSelect(msg.what);
	}
}
