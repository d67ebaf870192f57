/*
 * Runnable that, when run, passes its two stored strings, in order, to c.a.
 */
package com.localytics.android;

final class o implements Runnable
{
	private i c;
	private String a;
	private String b;
	
	o(i service, String first, String second)
	{
		this.c = service;
		this.a = first;
		this.b = second;
	}
	
	public final void run()
	{
		c.a(a, b);
	}
}
