/*
 * Reads and writes rows of the download table, keyed by poi_id, converting between its columns and
 * CountryInfo fields. Each method opens its own database through the shared DatabaseHelper.
 * insertDownload and the three readers wrap their work in try/finally and pass the database (and
 * cursor) to a_2. deleteDownload and the setters run one statement with no catch, so their SQL
 * errors reach the caller. insertDownload writes the descriptive columns and is_downloaded;
 * setDownloaded, setDownloadProgress and setUpdateCity then change single columns of rows already
 * stored under a poi_id.
 */
package com.cx.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import android.support.v4.a.a_2;

import com.brimeto.util.CountryInfo;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao {
    /**
     * Created once per DAO from the constructor's context; every method asks it for a fresh
     * database handle.
     */
    private DatabaseHelper helper;

	public DownloadDao(Context context) {
		this.helper = new DatabaseHelper(context);
	}
	
	/**
	 * 插入一条下载信息
	 */
	public final void insertDownload(CountryInfo v){
		Log.e("tag", "desktop -- " + v);
		SQLiteDatabase db = helper.getWritableDatabase();
		try{
			// Only ten columns are written, with status going into is_downloaded.
			// download_progress, download_size and update_city are not set here, so they keep
			// whatever the table gives a new row until setDownloadProgress or setUpdateCity runs.
			db.execSQL("insert into download(poi_id,sequence,poi_name_eng,poi_name_chs,background_color,image,is_downloaded,lat,lon,manually_edit) values(?,?,?,?,?,?,?,?,?,?)",
					new Object[]{v.id,v.sequence,v.poiNameEng,v.poiNameChs,v.backgroundColor,v.image,v.status,v.lat,v.lon,v.manuallyEdit});
		}catch(Exception e){
			// A failed insert is only logged; no row is added and the caller gets no sign of it.
			Log.e("tag", "sqlite exception -- >"  + e.getMessage());
		}finally{
			a_2.coloseDatabase(db);
		}
		
	}
	
	/**
	 * 从数据库中删除一条下载信息
	 * @param poiId 根据poiId删除
	 */
	public final synchronized void deleteDownload(long poiId){
		// synchronized locks only this DAO instance, and the other writers here are not
		// synchronized, so it does not order deletes against their updates. Every row with this
		// poi_id is removed; no match is not an error.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from download where poi_id = ? ",
				new Object[]{poiId});
	}
	
	/**
	 * 设置下载状态
	 * @param isDownloaded 是否下载值
	 */
	public final void setDownloaded(long poiId, int isDownloaded){
		// Updates is_downloaded on every row with poiId. When no row matches, nothing changes and
		// nothing is reported; an SQL error propagates because there is no catch.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("update download set is_downloaded = ?  where poi_id = ? ",
				new Object[]{isDownloaded,poiId});
	}
	
	public final void setUpdateCity(long poiId, int updateCity){
		// Same pattern as setDownloaded, for update_city; getAllDownloads and getDownload read it
		// back, getDownloadedItem does not.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("update download set update_city = ?  where poi_id = ? ",
				new Object[]{updateCity,poiId});
	}
	
	/**
	 * 设置下载的进度
	 */
	public final void setDownloadProgress(long poiId, long progress){
		// progress is bound as a long into download_progress, which only getAllDownloads reads
		// back, into CountryInfo.progress.
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("update download set download_progress = ?  where poi_id = ? ",
				new Object[]{progress,poiId});
	}
	
	/**
	 * 获取所有已下载的地区信息
	 */
	public final List<CountryInfo> getAllDownloads(){
		// Returned even when the table is empty or the query fails, so callers get an empty list
		// rather than null.
		List<CountryInfo> list = new ArrayList<CountryInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try{
			// No where or order by clause: every row comes back, whatever its is_downloaded value,
			// in the order SQLite yields.
			cursor = db.rawQuery("select * from download", null);
			if(cursor != null){
				while(cursor.moveToNext()){
					CountryInfo c = new CountryInfo();
					// Columns are looked up by name on each row; this is the only reader that also
					// fills progress and downloadSize.
					c.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
					c.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
					c.poiNameEng = cursor.getString(cursor.getColumnIndex("poi_name_eng"));
					c.poiNameChs = cursor.getString(cursor.getColumnIndex("poi_name_chs"));
					c.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
					c.image = cursor.getString(cursor.getColumnIndex("image"));
					c.status = cursor.getInt(cursor.getColumnIndex("is_downloaded"));
					c.lat = cursor.getInt(cursor.getColumnIndex("lat"));
					c.lon = cursor.getInt(cursor.getColumnIndex("lon"));
					c.manuallyEdit = cursor.getInt(cursor.getColumnIndex("manually_edit"));
					c.progress = cursor.getLong(cursor.getColumnIndex("download_progress"));
					c.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
					c.updateCity = cursor.getInt(cursor.getColumnIndex("update_city"));
					list.add(c);
				}
				
			} 
		}catch(Exception e){
		}finally{
			// Reached on success and failure alike; rows added before an exception stay in the
			// returned list.
			a_2.coloseCursor(cursor);
			a_2.coloseDatabase(db);
		}
		
		return list;
	}
	
	/**
	 * Get the last item marked as downloaded (is_downloaded = 1); poiId is not used
	 */
	public final CountryInfo getDownloadedItem(long poiId) {
		
		// Stays null when no row has is_downloaded = 1, or when the query throws before the first
		// row is read.
		CountryInfo c = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try{
			// 1+"" is the string "1", bound as a text parameter against is_downloaded.
			cursor = db.rawQuery("select * from download where is_downloaded = ?", new String[]{1+""});
			// Each row replaces c, so with three matching rows only the third one read is
			// returned; progress, downloadSize and updateCity are not filled.
			while (cursor.moveToNext()) {
				c = new CountryInfo();
                c.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
                c.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                c.poiNameEng = cursor.getString(cursor.getColumnIndex("poi_name_eng"));
                c.poiNameChs = cursor.getString(cursor.getColumnIndex("poi_name_chs"));
                c.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
                c.image = cursor.getString(cursor.getColumnIndex("image"));
                c.status = cursor.getInt(cursor.getColumnIndex("is_downloaded"));
                c.lat = cursor.getInt(cursor.getColumnIndex("lat"));
                c.lon = cursor.getInt(cursor.getColumnIndex("lon"));
                c.manuallyEdit = cursor.getInt(cursor.getColumnIndex("manually_edit"));
			}
		}catch(Exception e) {
			
		} finally{
			a_2.coloseDatabase(db);
			a_2.coloseCursor(cursor);
		}
		return c;
	}
	
	/**
	 * Get the download record with the given poiId from database
	 */
	public final CountryInfo getDownload(long poiId) {
		
		// Stays null when no row has this poi_id.
		CountryInfo c = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try{
			// poiId is turned into text before binding; for example, 42 becomes "42".
			cursor = db.rawQuery("select * from download where poi_id = ?", new String[]{poiId+""});
			// If several rows share the poi_id, the last one read wins. Unlike getAllDownloads,
			// this fills updateCity but not progress or downloadSize.
			while (cursor.moveToNext()) {
				c = new CountryInfo();
                c.id = cursor.getInt(cursor.getColumnIndex("poi_id"));
                c.sequence = cursor.getInt(cursor.getColumnIndex("sequence"));
                c.poiNameEng = cursor.getString(cursor.getColumnIndex("poi_name_eng"));
                c.poiNameChs = cursor.getString(cursor.getColumnIndex("poi_name_chs"));
                c.backgroundColor = cursor.getString(cursor.getColumnIndex("background_color"));
                c.image = cursor.getString(cursor.getColumnIndex("image"));
                c.status = cursor.getInt(cursor.getColumnIndex("is_downloaded"));
                c.lat = cursor.getInt(cursor.getColumnIndex("lat"));
                c.lon = cursor.getInt(cursor.getColumnIndex("lon"));
                c.manuallyEdit = cursor.getInt(cursor.getColumnIndex("manually_edit"));
                c.updateCity = cursor.getInt(cursor.getColumnIndex("update_city"));
			} 
		}catch(Exception e) {
			
		} finally{
			a_2.coloseDatabase(db);
			a_2.coloseCursor(cursor);
		}
		// Any exception during the read is swallowed, so null can also mean a failed query.
		return c;
	}
}
