/*
 * Runnable that, when run, casts the Message's obj to a Map and passes it to b.a.
 */
package com.localytics.android;

import android.os.Message;

import java.util.Map;

final class l implements Runnable
{
	private i b;
	private Message a;
	
	l(i service, Message message)
	{
		this.b = service;
		this.a = message;
	}
	
	public final void run()
	{
		b.a((Map)a.obj);
	}
}
