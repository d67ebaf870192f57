/*
 * Runnable that, when run, passes its stored string to b.b.
 */
package com.localytics.android;

final class q implements Runnable
{
	private i b;
	private String a;
	
	q(i service, String value)
	{
		this.b = service;
		this.a = value;
	}
	
	public final void run()
	{
		b.b(a);
	}
}
