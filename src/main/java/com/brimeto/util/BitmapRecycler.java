/*
 * Keeps one static list of markers so that their bitmaps can be recycled. Entries are recycled
 * when a marker is removed or when the whole list is cleared. Every instance from getInstance
 * shares this list, and add creates the list on first use.
 */
package com.brimeto.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.a.p;

public final class BitmapRecycler {
	
	private static List<p> cache;
	
	private static BitmapRecycler instance;
	
	private BitmapRecycler(){} 
	
	public static BitmapRecycler getInstance(){
		if (instance == null){
			instance = new BitmapRecycler();
		}
		return instance;
	}
	
	public static void add(p marker){
		if (cache == null){
			cache = new ArrayList<p>();
		}
		cache.add(marker);
	}
	
	private static void recycle2(p marker){
		// A marker whose c() returns 1 keeps its bitmap. For all others, the drawable from b()
		// must be a BitmapDrawable, because it is cast without a check.
		if (marker.c() != 1){
			Drawable d = marker.b();
			if (d != null){
				BitmapDrawable bd = (BitmapDrawable) d;
				bd.getBitmap().recycle();
			}
		}
	}
	
	public final void remove(p marker){
		if (cache != null){
			int idx = -1;
			for (int i = 0, size = cache.size(); i < size; i++){
				p tmp = cache.get(i);
				// Markers match by equal f values. Only the first match is recycled and removed.
				if (tmp.f == marker.f){
					idx = i;
					break;
				}
			}
			if (idx != -1){
				p candidate = cache.get(idx);
				recycle2(candidate);
				cache.remove(idx);
			}
		}
	}
	
	public final void clear(){
		if (cache != null){
			for (int i = 0, size = cache.size(); i < size; i++){
				p marker = cache.get(i);
				// An entry is recycled only if n is set, b() is non-null and its bitmap is not
				// already recycled. The list is emptied either way.
				boolean recyclable = marker.n && (((BitmapDrawable)marker.b()) != null) 
						&& (((BitmapDrawable)marker.b()).getBitmap().isRecycled() == false);
				
				if (recyclable){
					recycle2(marker);
				}
			}
			cache.clear();
		}
	}
}
