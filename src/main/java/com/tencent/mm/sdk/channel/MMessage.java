/*
 * Writes and reads rows of browse_recode through DatabaseHelper, each holding a city id, an image
 * and English and Chinese names. Rows come back in order of the table's id column, and both
 * seeding from a PlaceRecord and insertPoi go through the same private insert.
 */
package com.tencent.mm.sdk.channel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brimeto.online.shared.PoiMark;
import com.cx.data.DatabaseHelper;
import com.cx.model.PlaceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently viewed cities (table browse_recode), oldest first.
 */
public class MMessage {
	private final DatabaseHelper helper;

	public MMessage(Context context) {
		helper = new DatabaseHelper(context);
	}

	/** Seeds a city read from the app's config: startTime is its id, title, address and phone its names and image. */
	public void a(PlaceRecord record) {
		insert(record.startTime, record.phone, record.address, record.title);
	}

	public List<PoiMark> getPoiMarks() {
		List<PoiMark> marks = new ArrayList<PoiMark>();
		// Columns are read by position 0 to 3 in the order of this select list, so reordering it
		// changes which field gets which value.
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select browse_city_id, browse_city_image, browse_city_eng, browse_city_chs from browse_recode order by id", null);
		try {
			while (cursor.moveToNext()) {
				PoiMark mark = new PoiMark();
				mark.id = cursor.getLong(0);
				mark.image = cursor.getString(1);
				mark.nameEng = cursor.getString(2);
				mark.nameChs = cursor.getString(3);
				marks.add(mark);
			}
		} finally {
			cursor.close();
		}
		return marks;
	}

	public boolean hasPoi(long id) {
		Cursor cursor = helper.getReadableDatabase().rawQuery("select 1 from browse_recode where browse_city_id = ?",
				new String[] { String.valueOf(id) });
		try {
			// moveToFirst is true only when at least one row matches, and the finally block closes
			// the cursor even on return.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void deletePoi(long id) {
		// Deletes every row with that city id, if there are several.
		helper.getWritableDatabase().delete("browse_recode", "browse_city_id = ?", new String[] { String.valueOf(id) });
	}

	public void insertPoi(PoiMark mark) {
		insert(mark.id, mark.image, mark.nameEng, mark.nameChs);
	}

	private void insert(long id, String image, String nameEng, String nameChs) {
		ContentValues values = new ContentValues();
		values.put("browse_city_id", id);
		values.put("browse_city_image", image);
		values.put("browse_city_eng", nameEng);
		values.put("browse_city_chs", nameChs);
		// SQLiteDatabase.insert returns -1 on failure instead of throwing.
		helper.getWritableDatabase().insert("browse_recode", null, values);
	}
}
