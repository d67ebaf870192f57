/*
 * Turns a list of CountryPoiLabel items into CountryCellView rows. It keeps one view per position
 * in a map and does not use the convertView that the list passes in. getView builds and binds a
 * view the first time a position is shown. After that it rebinds that view only when its bitmap is
 * empty. clearViews recycles every cached bitmap and then empties the map.
 */
package com.cx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.model.CountryPoiLabel;
import com.cx.widget.CountryCellView;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

/**
 * Displays a list of cached items
 *
 */
public final class CachedPoiAdapter extends BaseCardAdapter {

	/**
	 * Keyed by adapter position. An entry stays until clearViews runs, so a position keeps the
	 * item and header flag it was first built with.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CountryCellView> viewCache = 
		new HashMap<Integer, CountryCellView>();
	/** items */
	private List<CountryPoiLabel> items;
	/** selection flag to show icons */
	private boolean selectionMode;
	/** image loading queue */
	private ImageTaskQueue config;
	/** context */
	private Context context;

	
	/**
	 * Constructor 
	 * @param c
	 * @param contents - items
	 * @param config
	 * @param selectionMode
	 */
	public CachedPoiAdapter(Context c, 
			List<CountryPoiLabel> contents, 
			ImageTaskQueue config, 
			boolean selectionMode) {
		this.context = c;
		this.items = contents;			
		this.config = config;	
		this.selectionMode = selectionMode;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// isHeader is true when this position equals what getPositionForSection returns for the
		// section computed from this position. It is used only when a new view is built.
		int section = android.support.v4.a.a_2.getSectionForPosition(position, items);
		boolean isHeader = position == android.support.v4.a.a_2.getPositionForSection(section, items);
		
		CountryCellView itemView;
		if (viewCache.get(position) != null) {
			itemView = viewCache.get(position);
			// A cached view is rebound only when AppUtils.isEmptyObject reports its bitmap empty,
			// and the rebind picks up the current selectionMode. A view that still holds a bitmap
			// is returned unchanged.
			if (AppUtils.isEmptyObject(itemView.getBitmap())) {
				itemView.setLoadImage(selectionMode);
				itemView.bind();				
			}
		} else {
			itemView = new CountryCellView(context, Constants.canvasWidth, 
					items.get(position), isHeader,
					config, position, 
					selectionMode);
			viewCache.put(position, itemView);
			itemView.bind();
		}
		return itemView;
	}
	
	/**
	 * Retrieve the position of item
	 * @param pos
	 * @return
	 */
	public final int positionOf(int pos) {
		return android.support.v4.a.a_2.getPosition(pos, items);
	}
	
	@Override
	public final void setSelectionMode(boolean mode) {
		// Only views built afterwards, or cached views rebound because their bitmap is empty, see
		// the new mode.
		this.selectionMode = mode;
	}

	/**
	 * clear the items
	 */
	public final void clearViews() {
		// Each cached view's bitmap is recycled before the map is cleared, so no view is dropped
		// while still holding one.
		for (int i : viewCache.keySet()) {
			viewCache.get(i).recycleBitmap();
		}
		viewCache.clear();
	}

}
