/* Stand-in for the analytics SDK's internal store (an analytics service is not rebuilt); nothing creates it. */
package com.localytics.android;

import android.content.ContentValues;
import android.database.Cursor;

final class c {
	Cursor a(String table, String[] columns, String selection, String[] args, String order) {
		return null;
	}

	int a(String table, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
