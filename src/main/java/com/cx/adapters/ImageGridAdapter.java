/*
 * Turns a list of a_2 entries into MenuItemView grid cells. It caches one view per position, so
 * each cell is built only once. On every getView call it resets the cell's layout params to a base
 * size of 320 by 88, each passed through AppUtils.scaleSize with Constants.canvasWidth, so cached
 * cells follow the current width too.
 */
package com.cx.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.cx.widget.MenuItemView;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

import android.support.v4.b.a_2;

import java.util.HashMap;
import java.util.List;

/**
 * Displays a grid of images
 *
 */
public final class ImageGridAdapter extends BaseCardAdapter {

	/**
	 * Keyed by position, and nothing in this class removes an entry. A position therefore keeps
	 * the view and item it was first built with.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, MenuItemView> viewCache = 
		new HashMap<Integer, MenuItemView>();
	/** context */
	private Context context;
	/** item size before scaling */
	private int itemWidth = 320, itemHeight = 88;
	/** collection of menu options for grid */
	private List<a_2> items;
	/** flag passed to the item views */
	private boolean compact;
	/**
	 * Constructor
	 * @param c
	 * @param items
	 * @param compact
	 */
	public ImageGridAdapter(Context c, 
			List<a_2> items, 
			boolean compact) {
		this.items = items;
		this.context = c;
		this.compact = compact;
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
		
		MenuItemView menuItem;
		if (viewCache.get(position) != null) {
			menuItem = viewCache.get(position);
		} else {
			menuItem = new MenuItemView(context, Constants.canvasWidth, 
					items.get(position), compact);					
			viewCache.put(position, menuItem);
			// recycle the layouts
		}
		// Layout params are applied on every call, not just at creation, so a cached cell is
		// resized whenever Constants.canvasWidth changes.
		menuItem.setLayoutParams(new AbsListView.LayoutParams(
				AppUtils.scaleSize(itemWidth, Constants.canvasWidth),  
				AppUtils.scaleSize(itemHeight, Constants.canvasWidth)));
		return menuItem;
	}
}
