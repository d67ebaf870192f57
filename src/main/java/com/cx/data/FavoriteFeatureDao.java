/*
 * Stores UserFavoriteFeature records in the favorite_feature table and reads them back ordered by
 * the sequence column. addFeature numbers a single new row itself through nextSequence, while
 * addFeatures keeps each incoming sequence and stamps the current time. updateOperate and
 * updateSequenceAndOperate change rows matched by feature_id. Every method takes its own handle
 * from the shared DatabaseHelper inside try/finally and passes it to a_2. Failures are swallowed,
 * logged or printed, so callers see empty lists, null or false rather than exceptions.
 */
package com.cx.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import android.support.v4.a.a_2;

import com.brimeto.util.Constants;
import com.brimeto.online.shared.UserFavoriteFeature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FavoriteFeatureDao {
    private DatabaseHelper helper;

	public FavoriteFeatureDao(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	/**
	 * save to local database
	 */
	public final void addFeature(UserFavoriteFeature f){
		SQLiteDatabase db = null;
		// The sequence is the current row count plus one, read on a separate handle before the
		// insert, which closes it: so it is read before the insert opens the database. With 4
		// rows it gives 5. Because it counts rows instead of taking the highest sequence, it can
		// repeat a value set by addFeatures.
		int sequence = nextSequence();
		try{
			db = helper.getWritableDatabase();
			long userId = f.userId;
			int featureId = f.featureId;
			long rootPoiId = f.rootPoiId;
			long poiId = f.poiId;
			int operate = f.operate;
			String title = f.title;
			String image = f.image;
			String poiNameChs = f.poiNameChs;
			String time = f.time;
			
			// f.sequence is not read; the value from nextSequence replaces it, while f.time is
			// stored as given.
			db.execSQL("insert into favorite_feature (user_id ,feature_id, root_poi_id, poi_id, sequence ,title,image,poi_name_chs,time,operate) values(?,?,?,?,?,?,?,?,?,?)", 
					   new Object[]{userId,featureId,rootPoiId,poiId, sequence,title,image,poiNameChs,time,operate});
			
			
			
		}catch(Exception e){
			// A failed insert is only logged with its message; no row is added and the caller is
			// not told.
			Log.e("exception", ""  + e.getMessage());
		}finally{
			a_2.coloseDatabase(db);
		}
	}

	/**
	 * save to local database
	 * @param features
	 */
	public final synchronized void addFeatures(List<UserFavoriteFeature> features){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// A null list throws here and is caught below, so nothing is inserted and only a log
			// line results.
			int size = features.size();
			// Each row is its own statement with no transaction: if the fifth insert fails, the
			// first four stay stored and the rest are skipped.
			for(int i = 0; i < size; i++){
				UserFavoriteFeature f = features.get(i);
				long userId = f.userId;
				int featureId = f.featureId;
				long rootPoiId = f.rootPoiId;
				long poiId = f.poiId;
				// Unlike addFeature, the caller's sequence is kept as is, so equal sequences in
				// the list are stored as given.
				int sequence = f.sequence;
				int operate = f.operate;
				// f.time is ignored. "HH" is a 24-hour clock, so 13:05 and 01:05 format as
				// "13:05:00" and "01:05:00".
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
				String title = f.title;
				String image = f.image;
				String poiNameChs = f.poiNameChs;
				db.execSQL("insert into favorite_feature (user_id ,feature_id, root_poi_id, poi_id, sequence ,title,image,poi_name_chs,time,operate) values(?,?,?,?,?,?,?,?,?,?)", 
						   new Object[]{userId,featureId,rootPoiId,poiId, sequence,title,image,poiNameChs,time,operate});
				
			}
			
		}catch(Exception e){
			Log.e("exception", ""  + e.getMessage());
		}finally{
			a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * next sequence: the number of rows in favorite_feature plus one
	 */
	private int nextSequence() {
		Cursor cursor = null;
		int nextSeq = 0;
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery("select count(*) from favorite_feature", null);
			if (cursor != null && cursor.moveToNext()) {
				// count(*) yields one row; an empty table gives 0, and a failed query leaves
				// nextSeq at 0, so both paths return 1.
				nextSeq = cursor.getInt(0);
			}
		} catch (Exception e) {
			
		} finally {
			a_2.coloseCursor(cursor);
			a_2.coloseDatabase(db);
		}
		nextSeq++;
		return nextSeq;
	}
	
	/**
	 * get by root poi
	 */
	public final List<UserFavoriteFeature> getFeaturesByRootPoi(long rootPoiId){
		List<UserFavoriteFeature> list = new ArrayList<UserFavoriteFeature>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try{
			db = helper.getReadableDatabase();
			// A row qualifies only if its operate equals Constants.sortMode, 0 or
			// Constants.pageLimit. Each value, like rootPoiId, is bound as text, and rows come
			// back by ascending sequence.
			c = db.rawQuery("select * from favorite_feature where root_poi_id = ? and (operate = ? or operate = ? or operate = ?) order by sequence asc ", 
							new String[]{rootPoiId+  "", Constants.sortMode + "", 0 + "", Constants.pageLimit + ""});
			if(c != null){
				while(c.moveToNext()){
					UserFavoriteFeature f = new UserFavoriteFeature();
					f.id = c.getLong(c.getColumnIndex("id"));
					f.userId = c.getLong(c.getColumnIndex("user_id"));
					f.featureId = c.getInt(c.getColumnIndex("feature_id"));
					f.rootPoiId = c.getLong(c.getColumnIndex("root_poi_id"));
					f.poiId = c.getLong(c.getColumnIndex("poi_id"));
					f.sequence = c.getInt(c.getColumnIndex("sequence"));
					f.title = c.getString(c.getColumnIndex("title"));
					f.image = c.getString(c.getColumnIndex("image"));
					f.poiNameChs = c.getString(c.getColumnIndex("poi_name_chs"));
					f.time = c.getString(c.getColumnIndex("time"));
					f.operate = c.getInt(c.getColumnIndex("operate"));
					
					list.add(f);
				}
			} 
		}catch(Exception e){
			
		}finally{
			a_2.coloseCursor(c);
			a_2.coloseDatabase(db);
		}
		
		// Empty, never null, when nothing matches; if the read fails partway, the rows read before
		// the failure are kept.
		return list;
	}
	
	/**
	 * Get Favorite Features whose operate differs from the given one
	 */
	public final List<UserFavoriteFeature> getFeaturesExcludingOperate(int operate){
		List<UserFavoriteFeature> list = new ArrayList<UserFavoriteFeature>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try{
			db = helper.getReadableDatabase();
			// Rows with the given operate are left out, and so are rows whose operate is NULL,
			// since NULL != ? is never true; the rest come back by ascending sequence.
			c = db.rawQuery("select * from favorite_feature where  operate != ? order by sequence asc",
							new String[] {operate + ""});
			if(c != null){
				while(c.moveToNext()){
					UserFavoriteFeature f = new UserFavoriteFeature();
					f.id = c.getLong(c.getColumnIndex("id"));
					f.userId = c.getLong(c.getColumnIndex("user_id"));
					f.featureId = c.getInt(c.getColumnIndex("feature_id"));
					f.rootPoiId = c.getLong(c.getColumnIndex("root_poi_id"));
					f.poiId = c.getLong(c.getColumnIndex("poi_id"));
					f.sequence = c.getInt(c.getColumnIndex("sequence"));
					f.title = c.getString(c.getColumnIndex("title"));
					f.image = c.getString(c.getColumnIndex("image"));
					f.poiNameChs = c.getString(c.getColumnIndex("poi_name_chs"));
					f.time = c.getString(c.getColumnIndex("time"));
					f.operate = c.getInt(c.getColumnIndex("operate"));
					list.add(f);
				}
			} 
		}catch(Exception e){
			
		}finally{
			a_2.coloseCursor(c);
			a_2.coloseDatabase(db);
		}
		
		return list;
	}
	
	/**
	 * get by feature id
	 */
	public final synchronized UserFavoriteFeature getFeatureByFeatureId(int featureId){
		// Stays null when no row has this feature_id or the query fails.
		UserFavoriteFeature f = null;
		SQLiteDatabase db = null;
		Cursor c = null;
		try{
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from favorite_feature where feature_id = ?", new String[]{featureId+ "" });
			if(c != null){
				// If several rows share the feature_id, each replaces f and the last one read is
				// returned.
				while(c.moveToNext()){
					f = new UserFavoriteFeature();
					f.id = c.getLong(c.getColumnIndex("id"));
					f.userId = c.getLong(c.getColumnIndex("user_id"));
					f.featureId = c.getInt(c.getColumnIndex("feature_id"));
					f.rootPoiId = c.getLong(c.getColumnIndex("root_poi_id"));
					f.poiId = c.getLong(c.getColumnIndex("poi_id"));
					f.sequence = c.getInt(c.getColumnIndex("sequence"));
					f.title = c.getString(c.getColumnIndex("title"));
					f.image = c.getString(c.getColumnIndex("image"));
					f.poiNameChs = c.getString(c.getColumnIndex("poi_name_chs"));
					f.time = c.getString(c.getColumnIndex("time"));
					f.operate = c.getInt(c.getColumnIndex("operate"));
				} 
			}
		}catch(Exception e){
			
		}finally{
			a_2.coloseCursor(c);
			a_2.coloseDatabase(db);
		}
		
		return f;
	}
	
	/**
	 * update the operate of a UserFavoriteFeature in local database
	 */
	public final boolean updateOperate(int operate, int featureId){
		// Stays true unless opening the database or the update throws; an update that matches no
		// feature_id still returns true.
		boolean result = true;
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// Changes operate on every row with this feature_id.
			db.execSQL("update favorite_feature set operate = ? where feature_id = ? ", 
					new Object[]{operate, featureId});
		} catch(Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			a_2.coloseDatabase(db);
		}
		return result;
	}

	/**
	 * update the sequence and the operate of a UserFavoriteFeature in local database
	 */
	public final void updateSequenceAndOperate(int sequence, int featureId, int operate ){
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// Values are bound in SQL order (sequence, operate, featureId), which differs from the
			// parameter order (sequence, featureId, operate). Failures are printed, not reported.
			db.execSQL("update favorite_feature set sequence = ? , operate = ? where feature_id = ? ", 
					new Object[]{sequence, operate, featureId});
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * to clear the favoriteFeatures table
	 */
	public final void clearFeatures(){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// Deletes every row; afterwards nextSequence starts again at 1.
			db.execSQL("delete from favorite_feature");
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);
		}
		
	}
}
