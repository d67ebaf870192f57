/*
 * Turns a list of CountryPoiLabel items into CountryItemView rows and caches one view per
 * position. A row is marked as a header when its position matches what getPositionForSection
 * returns for its section. A new view gets the CountryInfo list, the image queue, the current
 * expanded flag and the current listener. A cached view is rebound only when its bitmap is empty.
 * setListener therefore has to be called before a row is first built for that row to receive the
 * listener.
 */
package com.cx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.callback.IntListener;
import com.cx.model.CountryPoiLabel;
import com.cx.widget.CountryItemView;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

public final class SectionedPoiAdapter extends BaseCardAdapter{

	/** items */
	private List<CountryPoiLabel> items;
	/** callback listener */
	private IntListener listener;
	/** context */
	private Context context;
	/** country info entries */
	private List<CountryInfo> options;
	/** image loading queue */
	private ImageTaskQueue config;
	/**
	 * No entry is ever removed here, so each position keeps its first view, header flag and
	 * listener.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CountryItemView> viewCache = new HashMap<Integer, CountryItemView>();	
	/** flag to enable selection */
	private boolean expanded;

	
	/**
	 * Constructor
	 * @param c
	 * @param items
	 * @param config
	 * @param extras
	 * @param expanded
	 */
	public SectionedPoiAdapter(Context c, 
			List<CountryPoiLabel> items, 
			ImageTaskQueue config, 
			List<CountryInfo> extras,
			boolean expanded) {
		this.options = extras;
		this.context = c;
		this.items = items;
		this.config = config;
		this.expanded = expanded;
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
		// The header check runs on every call but only affects views built in this call.
		int section = android.support.v4.a.a_2.getSectionForPosition(position, items);
		boolean isHeader = position == android.support.v4.a.a_2.getPositionForSection(section, items);
		
		CountryItemView itemView;
		if (viewCache.get(position) != null) {
			itemView = viewCache.get(position);
			// Rebinding happens only when the cached view's bitmap is empty, and it applies the
			// current expanded flag first.
			if (AppUtils.isEmptyObject(itemView.getBitmap())) {
				itemView.setImageEnabled(expanded);
				itemView.bind();
			}
		} else {
			itemView = new CountryItemView(context, Constants.canvasWidth, 
					items.get(position), isHeader,
					config, position, options, expanded);
			itemView.bind();
			// The listener is attached only when a view is created, so a listener registered later
			// never reaches rows already in the cache.
			itemView.setListener(listener);
			viewCache.put(position, itemView);			
		}
		return itemView;
	}
	
	/**
	 * Get the position of an item
	 * @param position
	 * @return
	 */
	public final int positionOf(int position) {
		// Passes the same item list used for the section lookup in getView to getPosition.
		return android.support.v4.a.a_2.getPosition(position, items);
	}
	
	/**
	 * register Callback
	 * @param listener
	 */
	public final void setListener(IntListener listener) {
		this.listener = listener;
	}

	@Override
	public final void setSelectionMode(boolean expanded) {
		// Reaches new views, and cached views that are rebound because their bitmap is empty.
		// Cached views that still hold a bitmap keep their old flag.
		this.expanded = expanded;
	}

	
	/**
	 * Does nothing.
	 */
	public static void prefetch() {
	}

}
