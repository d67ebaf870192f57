package com.localytics.android;

final class r implements Runnable
{
	private i b;
	private Runnable a;
	
	r(i service, Runnable task)
	{
		this.b = service;
		this.a = task;
	}
	
	public final void run()
	{
		b.a(a);
	}
}
