/*
 * Keeps FavouriteDest records in the favorite_dest_name table. addFavourites and addFavourite
 * insert rows, getFavourites and isFavourite read them, and removeFavourite and clearFavourites
 * delete them. Both insert methods use one column order, writing id into favourit_dest_id and
 * backgroundColor into background_color, and getFavourites maps these back onto the same fields.
 * Each method opens its own handle from the shared DatabaseHelper in try/finally. Failures are
 * logged or swallowed, so callers see no row change, an empty list or false.
 */
package com.cx.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import android.support.v4.a.a_2;

import com.brimeto.online.shared.FavouriteDest;

import java.util.ArrayList;
import java.util.List;

public final class FavouriteDestDao {
    private DatabaseHelper helper;

	public FavouriteDestDao(Context context) {
		this.helper = new DatabaseHelper(context);
	}
	
	/**
	 * add all the favourite destinations to local database
	 * @param favourites
	 */
	public final synchronized void addFavourites(List<FavouriteDest> favourites){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// A null list fails here and is only logged, so nothing is inserted.
			int size = favourites.size();
			// There is no transaction, so rows inserted before a failing one remain stored.
			for(int i = 0; i < size; i++){
				FavouriteDest f = favourites.get(i);
					// The id is narrowed to int and stored as favourit_dest_id. getFavourites
					// fills f.id from this same column.
					int id = (int)f.id;
					long userId = (long)f.userId;
					long destId = (long)f.destId;
					int sequence = (int)f.sequence;
					String destName = f.destName;
					String image = f.image;
					String desktopColor = f.backgroundColor;
					db.execSQL("insert into favorite_dest_name (favourit_dest_id ,user_id, dest_id, sequence, dest_name ,image,background_color) values(?,?,?,?,?,?,?)", 
							   new Object[]{id,userId,destId,sequence,destName,image,desktopColor});
					
			}
			
		}catch(Exception e){
			Log.e("exception", ""  + e.getMessage());
		}finally{
			a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * Save the downloaded FavouriteDest
	 */
	public final synchronized void addFavourite(FavouriteDest f){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// Same field-to-column mapping as one iteration of addFavourites.
			int id = (int)f.id;
			long userId = (long)f.userId;
			long destId = (long)f.destId;
			int sequence = (int)f.sequence;
			String destName = f.destName;
			String image = f.image;
			String desktopColor = f.backgroundColor;
			db.execSQL("insert into favorite_dest_name (favourit_dest_id ,user_id, dest_id, sequence, dest_name ,image,background_color) values(?,?,?,?,?,?,?)", 
					   new Object[]{id,userId,destId,sequence,destName,image,desktopColor});
			
			
			
		}catch(Exception e){
			Log.e("exception", ""  + e.getMessage());
		}finally{
			a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * get all the favourite destinations from local database 
	 */
	public final List<FavouriteDest> getFavourites() {
		SQLiteDatabase db = null;
		List<FavouriteDest> list = new ArrayList<FavouriteDest>();
		try{
			db = helper.getReadableDatabase();
			// Every row comes back, in the order SQLite yields, because the query has no filter or
			// ordering.
			Cursor c = db.rawQuery("select * from favorite_dest_name", null);
			if(c != null){
				while(c.moveToNext()){
					FavouriteDest f = new FavouriteDest();
					f.id = c.getInt(c.getColumnIndex("favourit_dest_id"));
					f.userId = c.getLong(c.getColumnIndex("user_id"));
					f.destId = c.getLong(c.getColumnIndex("dest_id"));
					f.sequence = c.getInt(c.getColumnIndex("sequence"));
					f.destName = c.getString(c.getColumnIndex("dest_name"));
					f.image = c.getString(c.getColumnIndex("image"));
					f.backgroundColor = c.getString(c.getColumnIndex("background_color"));
					list.add(f);
				}
			} 
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);
		}
		// Empty rather than null when the table is empty or the read fails; rows read before a
		// failure are kept.
		return list;
	}
	
	/**
	 * To identify whether the destination is in the favourite destination data
	 */
	public final boolean isFavourite(long destId) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = helper.getReadableDatabase();
			// destId is bound as text, and any row with that dest_id makes the result true.
			cursor = db.rawQuery("select * from favorite_dest_name where dest_id = ?", 
					new String[]{destId + ""});
			// if cursor has data, return true; otherwise return false
			if (cursor != null && cursor.moveToNext()) {
				return true;
			} else {
				return false;
			}
		}catch(Exception e){
			// A failed query reads as "not a favourite".
			return false;
		}finally{
			// Runs after the return value is fixed, on the true, false and exception paths alike.
			a_2.coloseCursor(cursor);
			a_2.coloseDatabase(db);
		}
	}
	
	/**
	 * delete the data where the dest_id equals destId
	 */
	public final void removeFavourite(long destId) {
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// Removes every row with this dest_id. Errors are swallowed, so a failed delete looks
			// the same as a successful one.
			db.execSQL("delete from favorite_dest_name where dest_id = ? ",
					new String[] {"" + destId});
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);
		}
	}

	/**
	 * delete all the favourite destinations from local database
	 */
	public final synchronized void clearFavourites(){
		SQLiteDatabase db = null;
		try{
			db = helper.getWritableDatabase();
			// Removes all rows, after which isFavourite returns false for every destId.
			db.execSQL("delete from favorite_dest_name");
		}catch(Exception e){
			
		}finally{
			a_2.coloseDatabase(db);
		}
	}
}
