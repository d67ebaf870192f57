package com.cx.widget;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on a Timer thread, so it reaches the listener through the pager's handler.
 */
final class ScrollCheckTask extends TimerTask {
	private PagerView view;
	private int messageWhat;
	
	
	public ScrollCheckTask(PagerView pagerView , int messageWhat2) {
		this.view = pagerView;
	    this.messageWhat = messageWhat2;
	}

	
	@Override
	public final void run() {
		// Only post the message when the pointer has stayed close to where it went down
	    if (Math.abs(view.lastX2 - view.downX) < 5 && Math.abs(view.lastY2 - view.downY) < 5 && !view.ready )
	    {
	      // Each axis must differ by less than 5; a difference of exactly 5 sends nothing.
	      Message message = view.handler.obtainMessage();
	      message.what = messageWhat;
	      view.handler.sendMessage(message);
	    }
	  }
}
