/*
 * Keeps one static DatabaseHelper for the definetype table, made by the first constructor call, so
 * the static reader can run without a context. b clears the table and a(List) inserts a list;
 * calling b and then a(List) replaces the stored types.
 */
package com.tencent.mm.sdk.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimeto.online.shared.PoiType;
import com.cx.data.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The POI type definitions (table definetype) that the server hands out.
 */
public class a_2 {
	/** Opened by the first instance; the type list is read without a context. */
	private static DatabaseHelper helper;

	public a_2(Context context) {
		// Locking on the class keeps two constructors running at once from each making a helper,
		// and the application context keeps no activity alive.
		synchronized (a_2.class) {
			if (helper == null) {
				helper = new DatabaseHelper(context.getApplicationContext());
			}
		}
	}

	/** All stored types; empty before any instance exists. */
	public static List<PoiType> a() {
		List<PoiType> types = new ArrayList<PoiType>();
		if (helper == null) {
			return types;
		}
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id, ui, type_value from definetype order by _id", null);
		try {
			while (cursor.moveToNext()) {
				PoiType type = new PoiType();
				type.id = cursor.getInt(0);
				type.ui = cursor.getString(1);
				type.value = cursor.getString(2);
				types.add(type);
			}
		} finally {
			cursor.close();
		}
		return types;
	}

	public void b() {
		helper.getWritableDatabase().delete("definetype", null, null);
	}

	public void a(List<PoiType> types) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// If any insert throws, endTransaction runs without setTransactionSuccessful and rolls
		// back every row of the list.
		db.beginTransaction();
		try {
			for (PoiType type : types) {
				ContentValues values = new ContentValues();
				values.put("id", type.id);
				values.put("ui", type.ui);
				values.put("type_value", type.value);
				db.insert("definetype", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
