/*
 * Runnable that, when run, passes its stored string to b.a.
 */
package com.localytics.android;

final class n implements Runnable
{
	private i b;
	private String a;
	
	n(i service, String value)
	{
		this.b = service;
		this.a = value;
	}
	
	public final void run()
	{
		b.a(a);
	}
}
