/*
 * Keeps a short history of search strings in the recode_search table, one row per added string,
 * through a DatabaseHelper built from the Context. addRecord caps the table by first loading every
 * stored string and, when there are four or more, deleting the one returned first before
 * inserting. getRecentRecords lists the strings by descending id, and containsRecord tests for an
 * exact match. Errors in any method are swallowed.
 */
package com.cx.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * search history data access object, use Sqlite
 */
public final class SearchHistoryDao {
    private DatabaseHelper dbHelper;

    /**
     * Construction Function
     * @param context
     */
    public SearchHistoryDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * add record
     * @param record
     */
    public final void addRecord(String record) {

        SQLiteDatabase db = null;
        try {
            // For example, with a, b, c and d stored, adding e loads four strings, deletes the
            // rows named a and inserts e, leaving four rows. addRecord itself never calls
            // containsRecord, so the same string can be stored more than once.
            List<String> recentRecords = loadRecords();
            if (recentRecords.size() >= 4) {
                // delete the first one
                this.removeRecord(recentRecords.get(0));
            }
            db = dbHelper.getWritableDatabase();
            db.execSQL("insert into recode_search(recode_name) values(?)", new Object[]{record});
        } catch (Exception e) {

        } finally {
            android.support.v4.a.a_2.coloseDatabase(db);
        }
    }

    /**
     * whether contain this record or not
     * @param record
     * @return boolean value
     */
    public final boolean containsRecord(String record) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from recode_search  where recode_name = ?",
                    new String[]{record});
            if (cursor != null) {
                // One matching row is enough. The return inside try still runs the finally block,
                // and a query failure yields false.
                if (cursor.moveToNext()) {
                    return true;
                }
            }
        } catch (Exception e) {

        } finally {
            android.support.v4.a.a_2.coloseCursor(cursor);
            android.support.v4.a.a_2.coloseDatabase(db);
        }
        return false;
    }

    /**
     *  load all the history records
     * @return
     */
    private List<String> loadRecords() {
        Cursor cursor = null;
        List<String> records = new ArrayList<String>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();

            // There is no ORDER BY, so which string addRecord treats as first depends on the order
            // in which SQLite returns the rows.
            cursor = db.rawQuery("select * from recode_search", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(cursor.getString(cursor.getColumnIndex("recode_name")));
                }
            }

        } catch (Exception e) {

        } finally {
            android.support.v4.a.a_2.coloseCursor(cursor);
            android.support.v4.a.a_2.coloseDatabase(db);
        }

        return records;
    }

    /**
     * get recent records
     * @return
     */
    public final List<String> getRecentRecords() {
        Cursor cursor = null;
        List<String> records = new ArrayList<String>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // Returns the highest id first, with no limit, so the list holds every stored string
            // and not only the latest few.
            cursor = db.rawQuery("select * from recode_search order by id desc ", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    records.add(cursor.getString(cursor.getColumnIndex("recode_name")));
                }
            }

        } catch (Exception e) {

        } finally {
            android.support.v4.a.a_2.coloseCursor(cursor);
            android.support.v4.a.a_2.coloseDatabase(db);
        }

        return records;
    }

    /**
     * clear all records
     */
    public final void clearRecords() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Failures are swallowed, so the caller gets no signal about whether the history was
            // cleared.
            db.execSQL("delete from recode_search");
        } catch (Exception e) {

        } finally {
            android.support.v4.a.a_2.coloseDatabase(db);
        }
    }

    /**
     * remove one record
     * @param record
     */
    public final void removeRecord(String record) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Matches the exact string, so all duplicate rows of it are removed together,
            // including when addRecord drops the first loaded entry.
            db.execSQL("delete from recode_search where recode_name = ?",
                    new Object[]{record});
        } catch (Exception e) {

        } finally {
            android.support.v4.a.a_2.coloseDatabase(db);
        }
    }
}
