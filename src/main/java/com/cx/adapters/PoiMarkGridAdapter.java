package com.cx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.callback.PoiViewBinder;
import com.cx.widget.PoiItemView2;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

/**
 * Displays a list of POI marks
 *
 */
@SuppressLint("UseSparseArrays")
public final class PoiMarkGridAdapter extends BaseCardAdapter {

	/** image loading queue */
	private ImageTaskQueue config;
	/**
	 * Passed unchanged to every item view.
	 */
	private long lastUpdated;
	/** selection mode flag */
	private boolean selectionMode;
	/** context */
	private Context context;
	/**
	 * Passed through to each item view.
	 */
	private int columnCount;
	/** POI marks shown by this adapter */
	private List<PoiMark> items;
	/** Flag to show header */
	private boolean showHeader;
	/** callback passed to the item views */
	private PoiViewBinder callback;

	/**
	 * Keyed by position and emptied only by reset(). Without reset() after setItems, a position
	 * keeps the view built for its old item.
	 */
	private HashMap<Integer, PoiItemView2> viewCache = new HashMap<Integer, PoiItemView2>();
	
	
	/**
	 * Constructor
	 * @param c
	 * @param items
	 * @param config
	 * @param columnCount
	 * @param incVal
	 * @param showHeader
	 * @param callback
	 * @param selectionMode
	 */
	public PoiMarkGridAdapter(Context c, 
			List<PoiMark> items, 
			ImageTaskQueue config, 
			int columnCount,
			long incVal,
			boolean showHeader, 
			PoiViewBinder callback,
			boolean selectionMode) {
		this.context = c;
		this.columnCount = columnCount;
		this.items = items;
		this.config = config;
		this.lastUpdated = incVal;
		this.selectionMode = selectionMode;
		this.callback = callback;
		this.showHeader = showHeader;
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

	@SuppressLint({ "InlinedApi", "ResourceAsColor" })
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PoiItemView2 itemView;
		// A view is created and bound only when the cache holds nothing for this position.
		if (AppUtils.isEmptyObject(viewCache.get(position))) {
			itemView = new PoiItemView2(context, 
					Constants.canvasWidth,
					items.get(position), 
					position,
					config,
					showHeader,
					callback,
					columnCount,
					lastUpdated);
			itemView.setDistanceVisible(selectionMode);
			itemView.bindData();
			viewCache.put(position, itemView);
		} else {
			// retrieve the recycled view
			itemView = viewCache.get(position);
			
			// check whether the image exists
			if (AppUtils.isEmptyObject(itemView.photo.getBitmap())) {
				// A cached view without an image is rebound, so it picks up the current
				// selectionMode.
				itemView.setDistanceVisible(selectionMode);
				itemView.bindData();
			} else {
				// Views that already show an image are only notified, not rebound, so a new
				// selectionMode reaches them only after reset().
				itemView.notifyView();
			}
		}
		return itemView;
	}
	
	public static void prefetch() {
	}

	/**
	 * Sets the items
	 */
	public final void setItems(List<PoiMark> items) {
		this.items = items;
	}
	
	@Override
	public final void setSelectionMode(boolean mode) {
		// Takes effect when a view is next built or rebound.
		selectionMode = mode;
	}

	@Override
	public final void reset() {
		// Drops every cached view, so the next getView builds a fresh one for each position.
		viewCache.clear();
	}
}
