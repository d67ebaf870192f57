/*
 * Persists one Stamp per user in user_favorite_version. stamp.time is stored as user_id, and
 * count, rank and level are stored as the favourite poi, favourite feature and schedule versions.
 * insertVersion adds a row, updateFavoritePoiVersion changes only the poi version of an existing
 * row, getVersion maps a row back onto a Stamp, and clearVersions empties the table. Each method
 * opens its own handle from DatabaseHelper and swallows every exception. Failures therefore show
 * only as missing rows, unchanged values or a null result.
 */
package com.cx.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.support.v4.a.a_2;

import com.cx.model.Stamp;

public final class UserFavoriteVersionDao {
    private DatabaseHelper helper;

	public UserFavoriteVersionDao(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	public final void insertVersion(Stamp stamp){
		SQLiteDatabase db = null;
		try{
	        // Read inside the try, so a null stamp is caught below and simply inserts nothing.
	        long userId = stamp.time;
	        int poiVersion = stamp.count;
	        int featureVersion = stamp.rank;
	        int scheduleVersion = stamp.level;
			db = helper.getWritableDatabase();
			String sql = "insert into user_favorite_version(user_id,favorite_poi_version,favorite_feature_version,schedule_version) values(?,?,?,?)";
			db.execSQL(sql,new Object[]{userId,poiVersion,featureVersion,scheduleVersion});
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);
		}
		
	}
		
	public final void clearVersions(){
		SQLiteDatabase db = null;
			try{
			db = helper.getWritableDatabase();
			// Deletes every stored version, so getVersion returns null for every user until
			// insertVersion runs again.
			db.execSQL("delete from user_favorite_version");
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);;
		}
	}
	
	/**
	 * 更新favorite poi version
	 */
	public final void updateFavoritePoiVersion(Stamp stamp){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// Keyed by stamp.time. If no row has that user_id, nothing changes and no row is
			// inserted, so insertVersion must have run first.
			db.execSQL("update user_favorite_version set favorite_poi_version = ?  where user_id = ?",
					new Object[]{stamp.count,stamp.time});
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * 获取
	 */
	public final Stamp getVersion(long userId){
		Stamp f = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try{
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from user_favorite_version where user_id = ?", new String[]{userId+""});
			if(c != null){
				// If several rows share the user_id, the last one read is returned; the result
				// stays null when none match or the query fails.
				while(c.moveToNext()){
					f = new Stamp();
					f.time = c.getLong(c.getColumnIndex("user_id"));
					f.count = c.getInt(c.getColumnIndex("favorite_poi_version"));
					f.rank = c.getInt(c.getColumnIndex("favorite_feature_version"));
					f.level = c.getInt(c.getColumnIndex("schedule_version"));
				} 
			}
		}catch(Exception e){
			
		}finally{
			a_2.coloseCursor(c);
			a_2.coloseDatabase(db);
		}
		
		return f;
	}
}
