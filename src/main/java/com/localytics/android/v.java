/*
 * Runnable that writes a registration id and the b_2.f value for the context into the info table
 * through the store's a method. A null id is saved as an empty string.
 */
package com.localytics.android;

import android.content.ContentValues;
import android.content.Context;

final class v implements Runnable
{
	private String a;
	private Context b;
	private c c;
	
	v(PushReceiver receiver, String registrationId, Context context, c store)
	{
		this.a = registrationId;
		this.b = context;
		this.c = store;
	}
	
	public void run()
	{
		ContentValues values = new ContentValues();
		values.put("registration_id", this.a == null ? "" : this.a);
		values.put("registration_version", b_2.f(this.b));
		this.c.a("info", values, null, null);
	}
}
