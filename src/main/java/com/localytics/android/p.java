/*
 * Reads the saved registration id and version from the first row of the info table. It then starts
 * a C2DM registration request carrying the held sender id when the id is null or empty, or when
 * the saved version differs from b_2.f(b.d).
 */
package com.localytics.android;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

final class p implements Runnable
{
	private i b;
	private String a;
	
	p(i service, String senderId)
	{
		this.b = service;
		this.a = senderId;
	}
	
	public final void run()
	{
		String registeredVersion = null;
	    String registrationId = null;

	    Cursor cursor = null;

	    try
	    {
		    cursor = b.a.a("info", null, null, null, null);
		    if(cursor.moveToFirst())
		    {
			    int versionColumn = cursor.getColumnIndexOrThrow("registration_version");
			    registeredVersion = cursor.getString(versionColumn);
			    
			    int idColumn = cursor.getColumnIndexOrThrow("registration_id");
			    registrationId = cursor.getString(idColumn);
		    }
	    }
	    finally
		{
			// Closing in finally releases the cursor even when a column lookup throws.
			if(cursor != null)
			{
				cursor.close();
				cursor = null;
			}
		}
	    
		String currentVersion = b_2.f(b.d);
		// With no row, both values stay null and registration runs. currentVersion.equals(null) is
		// false, so a null saved version also forces registration.
		if(registrationId == null || TextUtils.isEmpty(registrationId) || !currentVersion.equals(registeredVersion))
		{
			Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
	        // The app extra is a broadcast PendingIntent built on an empty Intent.
	        registrationIntent.putExtra("app", PendingIntent.getBroadcast(b.d, 0, new Intent(), 0)); 
	        registrationIntent.putExtra("sender", a);
	        b.d.startService(registrationIntent);	
		}
	}
}
