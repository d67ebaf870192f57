/*
 * Runnable that, when run, passes the Message's obj as a Map to b.a(false, map).
 */
package com.localytics.android;

import android.os.Message;

import java.util.Map;

final class k implements Runnable
{
	private i b;
	private Message a;
	
	k(i service, Message message)
	{
		this.b = service;
		this.a = message;
	}
	
	public final void run()
	{
		b.a(false, (Map)a.obj);
	}
}
