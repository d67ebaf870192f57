/*
 * Stores CountryInfo entries as rows of the desktop table defined in DatabaseHelper, and loads
 * them back. Writers map CountryInfo fields onto columns. Readers rebuild CountryInfo objects from
 * cursor rows, looking up each column by name. Most calls pick their rows by poi_id together with
 * desktop_type, not by poi_id alone. Statement failures are caught inside each method, and the
 * call returns normally. The one path that can throw is opening the database in getNextSequence
 * and insertDesktop, which sits outside their try blocks.
 */
package com.cx.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.a.a_2;
import android.util.Log;

import com.brimeto.util.CountryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of the desktop table. Each method opens the database, runs its statements
 * and closes it through a_2 in finally, so no handle is held between calls.
 */
public final class DesktopDao {
    /**
     * Only the Context constructor sets this. The no-argument constructor leaves it null, so every
     * method then fails at its first dbHelper call.
     */
    private DatabaseHelper dbHelper;
    public DesktopDao(){
         
    }
    public DesktopDao(Context context) {
        dbHelper = new DatabaseHelper(context);
    }
    
    /**
     * Exceptions are swallowed without logging, so a failed write leaves download_progress
     * unchanged and the caller is not told.
     */
    public void updateDownloadProgress(long poiId, long progress, int dtype) {
    	SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("update desktop set download_progress = ?  where poi_id = ? and desktop_type = ?", 
                    new Object[] {progress, poiId,0});
        } catch (Exception e) {
        } finally {
            a_2.coloseDatabase(db);
        }
	}
    
    /**
     * Each story keeps its own sequence value instead of getting a computed one. No transaction
     * wraps the loop, so each execSQL commits on its own. If the third of five inserts throws, the
     * first two stay and the last three are skipped. download_progress, download_size and
     * update_city are not supplied and stay NULL.
     */
    public void insertDesktopList(List<CountryInfo> stories) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            for (int i = 0, size = stories.size(); i < size; i++) {
                CountryInfo story = stories.get(i);
                db.execSQL("insert into desktop(poi_id,sequence,poi_name_eng,poi_name_chs,background_color,image,is_downloaded,lat,lon,manually_edit,desktop_type) values(?,?,?,?,?,?,?,?,?,?,?)", 
                        new Object[] { story.id, story.sequence, story.poiNameEng, story.poiNameChs, story.backgroundColor, story.image, (long) story.status, story.lat, story.lon, story.manuallyEdit,story.type });
            }
        } catch (Exception e) {
            Log.e("tag", "sqlite exception -- >" + e.getMessage());
        } finally {
            a_2.coloseDatabase(db);
        }
    }

    /**
     * The next sequence is the row count across all types plus one. With three rows of any
     * desktop_type it returns 4; with an empty table or a failed query it returns 1.
     */
    private int getNextSequence() {
        int sequence = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) from desktop", null);
            if (cursor != null) {
                // count(*) yields exactly one row, so this loop reads it once.
                while (cursor.moveToNext()) {
                    sequence = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            
        } finally {
            a_2.coloseCursor(cursor);
            a_2.coloseDatabase(db);
        }
        return ++sequence;
    }
    
    /**
     * Appends a row whose sequence comes from getNextSequence; story.sequence is ignored. The
     * writable database is opened outside the try, so an open failure reaches the caller, while an
     * insert failure is only logged.
     */
    public void insertDesktop(CountryInfo story) {
        // Counted before the insert opens the database, because the count closes it when done.
        int sequence = getNextSequence();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("insert into desktop(poi_id,sequence,poi_name_eng,poi_name_chs,background_color,image,is_downloaded,lat,lon,manually_edit,desktop_type) values(?,?,?,?,?,?,?,?,?,?,?)", 
                    new Object[] { story.id, sequence, story.poiNameEng, story.poiNameChs, story.backgroundColor, story.image, story.status, story.lat, story.lon, story.manuallyEdit,story.type });
        } catch (Exception e) {
            Log.e("tag", "sqlite exception -- >" + e.getMessage());
        } finally {
            a_2.coloseDatabase(db);
        }
    }
    /**
     * synchronized locks this DAO instance, but no other method here does. It therefore orders
     * deletes only against other deletes on the same object. Every row with that poi_id and
     * desktop_type is removed.
     */
    public synchronized void deleteDesktop(long poi_id,int type) {
    	SQLiteDatabase db = null;
    	try {
    		db = dbHelper.getWritableDatabase();
    		db.execSQL("delete from desktop where poi_id = ? and desktop_type = ? ", new Object[]{poi_id,type});
    	} catch (Exception e) {
    	} finally {
    		a_2.coloseDatabase(db);
    	}
    }
    
    /**
     * Sets is_downloaded on every row that matches the pair. A pair that matches no row changes
     * nothing, and nothing is reported.
     */
    public void updateDownloaded(long poi_id, int is_downloaded,int type) {
    	SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("update desktop set is_downloaded = ?  where poi_id = ? and desktop_type = ?  ", 
                    new Object[] {is_downloaded, poi_id,type});
        } catch (Exception e) {
        } finally {
            a_2.coloseDatabase(db);
        }
	}
    
    /**
     * Only matching rows change; other rows are not renumbered. To reorder several entries, call
     * this once for each of them.
     */
    public void updateSequence(long poi_id, int sequence,int type) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("update desktop set sequence = ?  where poi_id = ? and desktop_type = ?  ", 
                    new Object[] {sequence, poi_id,type});
        } catch (Exception e) {
        } finally {
            a_2.coloseDatabase(db);
        }
    }
    
    public void updateUpdateCity(long poi_id, int update_city,int type) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("update desktop set update_city = ?  where poi_id = ? and desktop_type = ?  ", 
                    new Object[] {update_city, poi_id,type});
        } catch (Exception e) {
        } finally {
            a_2.coloseDatabase(db);
        }
    }
    
    /**
     * Rows are matched by desktop_type alone, so every row of that type takes s's values, poi_id
     * included. sequence and download_progress are not written and keep their stored values.
     */
    public void updateDesktop(CountryInfo s,int type) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("update desktop set poi_id = ?,poi_name_eng = ?,poi_name_chs=?,background_color = ?,image = ? ,is_downloaded=? ,lat = ?,lon = ?,manually_edit = ? , download_size = ? ,update_city = ? where desktop_type = ?", 
                    new Object[] {s.id, s.poiNameEng, s.poiNameChs, s.backgroundColor, s.image,s.status,s.lat, s.lon,s.manuallyEdit,s.downloadSize,s.updateCity,type});
        } catch (Exception e){
        } finally {
            a_2.coloseDatabase(db);
        }
    }
    
    /**
     * Returns rows of every type, ordered by sequence; rows with equal sequence come back in no
     * defined order. getColumnIndex gives -1 for a missing column, and the getter then throws. The
     * catch returns the rows built up to that point.
     */
    public List<CountryInfo> getAllDesktops() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CountryInfo> list = new ArrayList<CountryInfo>();
        try { 
            db = dbHelper.getReadableDatabase();
            String sql = "select * from desktop order by sequence";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each field is read by column name, so the order of columns in the table does
                    // not affect this mapping.
                    CountryInfo s = new CountryInfo();
                    s.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
                    s.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    s.poiNameEng = cursor.getString(cursor.getColumnIndex("poi_name_eng"));
                    s.poiNameChs = cursor.getString(cursor.getColumnIndex("poi_name_chs"));
                    s.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
                    s.image = cursor.getString(cursor.getColumnIndex("image"));
                    s.status = cursor.getInt(cursor.getColumnIndex("is_downloaded"));
                    s.lat = cursor.getInt(cursor.getColumnIndex("lat"));
                    s.lon = cursor.getInt(cursor.getColumnIndex("lon"));
                    s.manuallyEdit = cursor.getInt(cursor.getColumnIndex("manually_edit"));
                    s.progress = cursor.getInt(cursor.getColumnIndex("download_progress"));
                    s.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
                    s.updateCity = cursor.getInt(cursor.getColumnIndex("update_city"));
                    s.type = cursor.getInt(cursor.getColumnIndex("desktop_type"));
                    list.add(s);
                }
            }
        } catch (Exception e) {
        } finally {
            a_2.coloseCursor(cursor);
            a_2.coloseDatabase(db);
        }
        return list;
    }
    
    /**
     * Uses the same mapping as getAllDesktops but has no order by clause, so rows come back in
     * whatever order SQLite returns. The type is bound as a string such as "2"; desktop_type has
     * integer affinity, so SQLite converts it and the comparison still matches.
     */
    public List<CountryInfo> getDesktopsByType(int type){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<CountryInfo> list = new ArrayList<CountryInfo>();
        try {
            db = dbHelper.getReadableDatabase();
            String sql = "select * from desktop where desktop_type = ?";
            cursor = db.rawQuery(sql, new String[]{type + ""});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CountryInfo s = new CountryInfo();
                    s.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
                    s.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                    s.poiNameEng = cursor.getString(cursor.getColumnIndex("poi_name_eng"));
                    s.poiNameChs = cursor.getString(cursor.getColumnIndex("poi_name_chs"));
                    s.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
                    s.image = cursor.getString(cursor.getColumnIndex("image"));
                    s.status = cursor.getInt(cursor.getColumnIndex("is_downloaded"));
                    s.lat = cursor.getInt(cursor.getColumnIndex("lat"));
                    s.lon = cursor.getInt(cursor.getColumnIndex("lon"));
                    s.manuallyEdit = cursor.getInt(cursor.getColumnIndex("manually_edit"));
                    s.progress = cursor.getInt(cursor.getColumnIndex("download_progress"));
                    s.downloadSize = cursor.getInt(cursor.getColumnIndex("download_size"));
                    s.updateCity = cursor.getInt(cursor.getColumnIndex("update_city"));
                    s.type = cursor.getInt(cursor.getColumnIndex("desktop_type"));
                    list.add(s);
                }
            }
        } catch (Exception e) {
            
        } finally {
            a_2.coloseCursor(cursor);
            a_2.coloseDatabase(db);
        }
        return list;
    }
    
    /**
     * Returns null when no row matches. When several rows match, each one replaces s, so the last
     * row read is returned.
     */
    public CountryInfo getDesktop(long poiId,int type){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        CountryInfo s = null;
        try { 
            db = dbHelper.getReadableDatabase();
            String sql = "select * from desktop where poi_id = ? and desktop_type = ?";
            cursor = db.rawQuery(sql, new String[]{poiId+"",type+""});
            while (cursor.moveToNext()) {
                s = new CountryInfo();
                s.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
                s.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                s.poiNameEng = cursor.getString(cursor.getColumnIndex("poi_name_eng"));
                s.poiNameChs = cursor.getString(cursor.getColumnIndex("poi_name_chs"));
                s.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
                s.image = cursor.getString(cursor.getColumnIndex("image"));
                s.status = cursor.getInt(cursor.getColumnIndex("is_downloaded"));
                s.lat = cursor.getInt(cursor.getColumnIndex("lat"));
                s.lon = cursor.getInt(cursor.getColumnIndex("lon"));
                s.manuallyEdit = cursor.getInt(cursor.getColumnIndex("manually_edit"));
                s.progress = cursor.getLong(cursor.getColumnIndex("download_progress"));
                s.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
                s.updateCity = cursor.getInt(cursor.getColumnIndex("update_city"));
                s.type = cursor.getInt(cursor.getColumnIndex("desktop_type"));
            }
        } catch (Exception e){
        } finally {
            a_2.coloseCursor(cursor);
            a_2.coloseDatabase(db);
        }
        return s;
    }
}
