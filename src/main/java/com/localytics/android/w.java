/*
 * Runnable that writes the attribution string given at construction into the play_attribution
 * column of the info table through the store's a method.
 */
package com.localytics.android;

import android.content.ContentValues;

final class w implements Runnable
{
	private String a;
	private c b;

	w(ReferralReceiver referralReceiver, String attribution, c store)
	{
		this.a = attribution;
		this.b = store;
	}

	public void run()
	{
		ContentValues values = new ContentValues();
		values.put("play_attribution", this.a);
		this.b.a("info", values, null, null);		
	}
}
