/*
 * Stores the home-screen settings from the server in the desktopinfo table of the app's
 * DatabaseHelper database. save turns a DesktopInfo into one inserted row, get maps the first row
 * its query returns into a new DesktopInfo, and clear deletes every row. get and save list the
 * same twelve columns, so a field added to one needs adding to the other and to the select's index
 * order.
 */
package org.cache.desktop;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.brimeto.online.shared.DesktopInfo;
import com.cx.data.DatabaseHelper;

/**
 * The last server settings for the home screen (table desktopinfo): one row at most.
 */
public class DesktopCache {
	private final DatabaseHelper helper;

	public DesktopCache(Context context) {
		helper = new DatabaseHelper(context);
	}

	/** The stored settings, or null when none are stored. */
	public DesktopInfo get() {
		// The getInt and getString calls below read columns by position, so indexes 0 to 11 follow
		// this select list; reordering it shifts every field.
		Cursor cursor = helper.getReadableDatabase().rawQuery("select id, desktopImage, desktopimageversion, typedefineversion, hasfree,"
				+ " newfeaturecount, downloadContentImageServer, downloadContentDataServer, downloadNormalMapImageServer,"
				+ " downloadRetinaMapImageServer, onlineNormalMapImageServer, onlineRetinaMapImageServer from desktopinfo", null);
		try {
			// An empty table yields null, and the finally block still closes the cursor on that
			// path.
			if (!cursor.moveToFirst()) {
				return null;
			}
			DesktopInfo info = new DesktopInfo();
			info.id = cursor.getInt(0);
			info.desktopImage = cursor.getString(1);
			info.desktopImageVersion = cursor.getInt(2);
			info.typeDefineVersion = cursor.getInt(3);
			info.hasFree = cursor.getInt(4);
			info.newFeatureCount = cursor.getInt(5);
			info.downloadContentImageServer = cursor.getString(6);
			info.downloadContentDataServer = cursor.getString(7);
			info.downloadNormalMapImageServer = cursor.getString(8);
			info.downloadRetinaMapImageServer = cursor.getString(9);
			info.onlineNormalMapImageServer = cursor.getString(10);
			info.onlineRetinaMapImageServer = cursor.getString(11);
			return info;
		} finally {
			cursor.close();
		}
	}

	public void clear() {
		// Null where arguments delete every row in the table.
		helper.getWritableDatabase().delete("desktopinfo", null, null);
	}

	/** Stores the settings; there is nothing to store when the server sent none. */
	public void save(DesktopInfo info) {
		// A null info leaves the stored rows as they are.
		if (info == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("id", info.id);
		values.put("desktopImage", info.desktopImage);
		values.put("desktopimageversion", info.desktopImageVersion);
		values.put("typedefineversion", info.typeDefineVersion);
		values.put("hasfree", info.hasFree);
		values.put("newfeaturecount", info.newFeatureCount);
		values.put("downloadContentImageServer", info.downloadContentImageServer);
		values.put("downloadContentDataServer", info.downloadContentDataServer);
		values.put("downloadNormalMapImageServer", info.downloadNormalMapImageServer);
		values.put("downloadRetinaMapImageServer", info.downloadRetinaMapImageServer);
		values.put("onlineNormalMapImageServer", info.onlineNormalMapImageServer);
		values.put("onlineRetinaMapImageServer", info.onlineRetinaMapImageServer);
		// insert adds a row without removing earlier ones, so clear comes first where a single
		// stored copy is wanted.
		helper.getWritableDatabase().insert("desktopinfo", null, values);
	}
}
