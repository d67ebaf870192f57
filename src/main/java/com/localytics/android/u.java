/*
 * Runnable that, when run, passes its owner's field a to the static t.a.
 */
package com.localytics.android;

final class u implements Runnable
{
	private t a;
	
	u(t owner)
	{
		this.a = owner;
	}
	
	public final void run()
	{
		t.a(a.a);
	}
}
