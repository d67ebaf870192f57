/*
 * Reads and writes favorite points of interest in the favorite_poi table through a DatabaseHelper
 * built from a Context, flattening each UserFavoritePoiV32 and its PoiMark into one row and
 * rebuilding them on read. Each method gets its own database handle, runs its SQL inside try, and
 * passes the handle and any cursor to a_2 in finally. The operate column works as a per-row state:
 * callers set it per poi, per root poi or for all rows, and the list queries leave out rows whose
 * operate equals a given value. Exceptions raised in the try blocks are caught, so callers see a
 * log line, an empty or partial list, null or false.
 */
package com.cx.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brimeto.util.AppUtils;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.UserFavoritePoiV32;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FavoritePoiDao{
	/**
	 * Set only by the Context constructor; with the no-argument constructor it stays null, so
	 * every call on such an instance throws at its first dbHelper use and takes its catch path.
	 */
	private DatabaseHelper dbHelper;
	
	public FavoritePoiDao(Context cx){
		this.dbHelper = new DatabaseHelper(cx);
	}
	public FavoritePoiDao(){
	}
	
	/**
	 * Writes one favorite and its PoiMark as a new row of 17 bound values; time is stamped here
	 * from the device clock, so any time already on the object is ignored.
	 */
	public final void insert(UserFavoritePoiV32 userFavoritePoi) {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			long userId = userFavoritePoi.userId;
			long rootPoiId = userFavoritePoi.rootPoiId;
			long poiId = userFavoritePoi.poiId;
			int sequence = userFavoritePoi.sequence;
			int operate = userFavoritePoi.operate;
			// When AppUtils.isEmptyObject reports the poiMark as empty, no row is written, and the
			// finally block still runs on this return.
			if (AppUtils.isEmptyObject(userFavoritePoi.poiMark)) {
				return;
			}
			String type = userFavoritePoi.poiMark.type;
			// Uses the default time zone and locale, so five past two in the afternoon gives an
			// HH:mm:ss part of 14:05:00.
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
			
			String nameChs = userFavoritePoi.poiMark.nameChs;
			String nameEng = userFavoritePoi.poiMark.nameEng;
			String image = userFavoritePoi.poiMark.image;
			String icon = userFavoritePoi.poiMark.icon;
			double lat = userFavoritePoi.poiMark.lat;
			double lon = userFavoritePoi.poiMark.lon;
			int priceLevel = userFavoritePoi.poiMark.priceLevel;
			double avgPrice = userFavoritePoi.poiMark.avgPrice;
			int rating = userFavoritePoi.poiMark.rating;
			String subtype = userFavoritePoi.poiMark.subtype;
			// The bind order must match the column list exactly; priceLevel goes into the column
			// spelled prive_level, which the readers also use.
			db.execSQL(
					"insert into favorite_poi (user_id ,root_poi_id, poi_id, sequence, operate ,time,name_chs,name_eng,image,icon,lat,lon,prive_level,avg_price,rating,type,sub_type) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {userId ,rootPoiId, poiId, sequence, operate ,time,nameChs, nameEng, image, icon, lat, lon, priceLevel, avgPrice,rating,type,subtype});
		}catch(Exception e){
			// Concatenating with an empty string keeps the logged text non-null, so it prints null
			// when the exception has no message.
			Log.e("exception", ""+e.getMessage());
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * Inserts each favorite in list order through insert, which gets its own database handle and
	 * catches its own errors, so a skipped or failed row does not stop the rest; the lock is held
	 * per DAO instance.
	 */
	@SuppressLint("SimpleDateFormat")
	public synchronized final void insertAll(List<UserFavoritePoiV32> userFavoritePois) {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			for (int i = 0, len = userFavoritePois.size(); i < len; i++) {
				insert(userFavoritePois.get(i));
			}
		}catch(Exception e){
			Log.e("exception", ""+e.getMessage());
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * Returns the favorites under one root poi whose operate differs from the given value, in
	 * ascending sequence. For example, rootPoiId 7 with operate 2 leaves out rows with operate 2
	 * and rows under other roots. Every column, including id and time, is copied back.
	 */
	public final List<UserFavoritePoiV32> getByRootPoiIdAndOperateNot(long rootPoiId, int operate) {
		List<UserFavoritePoiV32> userFavoritePoiList = new ArrayList<UserFavoritePoiV32>();
		Cursor c = null; //declare a cursor
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery(
							"select * from favorite_poi where root_poi_id = ? and operate != ? order by sequence",
							new String[] { rootPoiId + "", operate + "" });
			UserFavoritePoiV32 userFavoritePoi;
			if (c != null) {
				while (c.moveToNext()) {
					userFavoritePoi = new UserFavoritePoiV32();
					userFavoritePoi.poiMark = new PoiMark();
					userFavoritePoi.id = c.getLong(c.getColumnIndex("id"));
					userFavoritePoi.userId = c.getLong(c.getColumnIndex("user_id"));
					userFavoritePoi.rootPoiId = c.getLong(c.getColumnIndex("root_poi_id"));
					userFavoritePoi.poiId = c.getLong(c.getColumnIndex("poi_id"));
					userFavoritePoi.sequence = c.getInt(c.getColumnIndex("sequence"));
					userFavoritePoi.operate = c.getInt(c.getColumnIndex("operate"));
					userFavoritePoi.time = c.getString(c.getColumnIndex("time"));
					
					userFavoritePoi.poiMark.nameChs = c.getString(c.getColumnIndex("name_chs"));
					userFavoritePoi.poiMark.nameEng = c.getString(c.getColumnIndex("name_eng"));
					userFavoritePoi.poiMark.image = c.getString(c.getColumnIndex("image"));
					userFavoritePoi.poiMark.icon = c.getString(c.getColumnIndex("icon"));
					userFavoritePoi.poiMark.lat = (double) (c.getDouble(c.getColumnIndex("lat")));
					userFavoritePoi.poiMark.lon = (double) (c.getDouble(c.getColumnIndex("lon")));
					userFavoritePoi.poiMark.priceLevel = c.getInt(c.getColumnIndex("prive_level"));
					userFavoritePoi.poiMark.avgPrice = c.getDouble(c.getColumnIndex("avg_price"));
					userFavoritePoi.poiMark.rating = c.getInt(c.getColumnIndex("rating"));
					userFavoritePoi.poiMark.type = c.getString(c.getColumnIndex("type"));
					userFavoritePoi.poiMark.subtype = c.getString(c.getColumnIndex("sub_type"));
					
					userFavoritePoiList.add(userFavoritePoi);
				}
			}
		}catch(Exception e){
		}finally{
			// A failure partway through the scan is swallowed, so the caller gets the rows read
			// before it, possibly none.
			android.support.v4.a.a_2.coloseCursor(c);
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return userFavoritePoiList;
	}
	
	/**
	 * Uses the same mapping as getByRootPoiIdAndOperateNot but covers all roots and has no ORDER
	 * BY, so the list comes back in whatever order SQLite returns.
	 */
	public final List<UserFavoritePoiV32> getByOperateNot(int operate) {
		List<UserFavoritePoiV32> userFavoritePoiList = new ArrayList<UserFavoritePoiV32>();
		Cursor c = null; //declare a cursor
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery("select * from favorite_poi where operate != ?", new String[] { operate + "" });
			UserFavoritePoiV32 userFavoritePoi;
			if (c != null) {
				while (c.moveToNext()) {
					userFavoritePoi = new UserFavoritePoiV32();
					userFavoritePoi.poiMark = new PoiMark();
					userFavoritePoi.id = c.getLong(c.getColumnIndex("id"));
					userFavoritePoi.userId = c.getLong(c.getColumnIndex("user_id"));
					userFavoritePoi.rootPoiId = c.getLong(c.getColumnIndex("root_poi_id"));
					userFavoritePoi.poiId = c.getLong(c.getColumnIndex("poi_id"));
					userFavoritePoi.sequence = c.getInt(c.getColumnIndex("sequence"));
					userFavoritePoi.operate = c.getInt(c.getColumnIndex("operate"));
					userFavoritePoi.time = c.getString(c.getColumnIndex("time"));
					userFavoritePoi.poiMark.nameChs = c.getString(c.getColumnIndex("name_chs"));
					userFavoritePoi.poiMark.nameEng = c.getString(c.getColumnIndex("name_eng"));
					userFavoritePoi.poiMark.image = c.getString(c.getColumnIndex("image"));
					userFavoritePoi.poiMark.icon = c.getString(c.getColumnIndex("icon"));
					userFavoritePoi.poiMark.lat = (double) (c.getDouble(c.getColumnIndex("lat")));
					userFavoritePoi.poiMark.lon = (double) (c.getDouble(c.getColumnIndex("lon")));
					userFavoritePoi.poiMark.priceLevel = c.getInt(c.getColumnIndex("prive_level"));
					userFavoritePoi.poiMark.avgPrice = c.getDouble(c.getColumnIndex("avg_price"));
					userFavoritePoi.poiMark.rating = c.getInt(c.getColumnIndex("rating"));
					userFavoritePoi.poiMark.type = c.getString(c.getColumnIndex("type"));
					userFavoritePoi.poiMark.subtype = c.getString(c.getColumnIndex("sub_type"));
					
					userFavoritePoiList.add(userFavoritePoi);
				}
			}
		}catch(Exception e){
		}finally{
			android.support.v4.a.a_2.coloseCursor(c);
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return userFavoritePoiList;
	}
	
	/**
	 * Returns the last row read for this poi_id, or null when none match. Only userId, operate,
	 * sequence and the PoiMark fields are filled, so id, rootPoiId, poiId and time are not taken
	 * from the row.
	 */
	public synchronized final UserFavoritePoiV32 getByPoiId(long poiId) {
		UserFavoritePoiV32 userFavoritePoi = null;
		Cursor c = null; //declare a cursor
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			c = db.rawQuery("select * from favorite_poi where poi_id = ?",
							new String[] { poiId + "" });
			if (c != null) {
				userFavoritePoi = null;
				// Each pass replaces the previous object, so when two rows match, only the second
				// one is returned.
				while (c.moveToNext()) {
					userFavoritePoi = new UserFavoritePoiV32();
					userFavoritePoi.poiMark = new PoiMark();
					userFavoritePoi.userId = c.getLong(c.getColumnIndex("user_id"));
					userFavoritePoi.operate = c.getInt(c.getColumnIndex("operate"));
					userFavoritePoi.sequence = c.getInt(c.getColumnIndex("sequence"));
					userFavoritePoi.poiMark.nameChs = c.getString(c.getColumnIndex("name_chs"));
					userFavoritePoi.poiMark.nameEng = c.getString(c.getColumnIndex("name_eng"));
					userFavoritePoi.poiMark.image = c.getString(c.getColumnIndex("image"));
					userFavoritePoi.poiMark.icon = c.getString(c.getColumnIndex("icon"));
					userFavoritePoi.poiMark.lat = (double) (c.getDouble(c.getColumnIndex("lat")));
					userFavoritePoi.poiMark.lon = (double) (c.getDouble(c.getColumnIndex("lon")));
					userFavoritePoi.poiMark.priceLevel = c.getInt(c.getColumnIndex("prive_level"));
					userFavoritePoi.poiMark.avgPrice = c.getDouble(c.getColumnIndex("avg_price"));
					userFavoritePoi.poiMark.rating = c.getInt(c.getColumnIndex("rating"));
					userFavoritePoi.poiMark.type = c.getString(c.getColumnIndex("type"));
					userFavoritePoi.poiMark.subtype = c.getString(c.getColumnIndex("sub_type"));
				}
			}
		}catch(Exception e){
			// The current object is returned; it may be partly filled, or null if no row was
			// started. The finally block still runs first.
			return userFavoritePoi;
		}finally{
			android.support.v4.a.a_2.coloseCursor(c);
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return userFavoritePoi;
	}
	
	/**
	 * Sets operate and sequence on every row with this poi_id. True means only that execSQL did
	 * not throw, so it is also true when no row matched.
	 */
	public final boolean updateOperateAndSequence(int operate, long poiId, int sequence) {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			db.execSQL("update favorite_poi set operate = ? , sequence = ? where poi_id = ? ", new Object[]{operate, sequence, poiId});
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return true;
	}

	/**
	 * Works like updateOperateAndSequence but leaves sequence unchanged.
	 */
	public final boolean updateOperateByPoiId(int operate, long poiId) {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			db.execSQL("update favorite_poi set operate = ? where poi_id = ? ", new Object[]{operate, poiId});
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return true;
	}

	/**
	 * Applies operate to every favorite under one root poi, the same grouping that
	 * getByRootPoiIdAndOperateNot reads by.
	 */
	public final boolean updateOperateByRootPoiId(int operate, long rootPoiId) {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			db.execSQL("update favorite_poi set operate = ? where root_poi_id = ? ", new Object[]{operate, rootPoiId});
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return true;
	}
	
	/**
	 * Deletes every row; failures are ignored, so callers cannot tell whether the table was
	 * emptied.
	 */
	public synchronized final void clear() {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from favorite_poi");
		}catch(Exception e){
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
	}

	/**
	 * Overwrites operate on all rows, so afterwards getByOperateNot with that same value returns
	 * an empty list; true again means only that nothing threw.
	 */
	public final boolean updateAllOperate(int operate) {
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getReadableDatabase();
			db.execSQL("update favorite_poi set operate = ? ", new Object[]{operate});
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}finally{
			android.support.v4.a.a_2.coloseDatabase(db);
		}
		return true;
	}
}
