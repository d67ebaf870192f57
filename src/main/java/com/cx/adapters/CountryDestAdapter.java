/*
 * Turns a list of CountryDestPoiItem entries into CountryPoiItemView rows. It builds, fills and
 * binds a new view on every getView call, using the shared ImageTaskQueue.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.widget.CountryPoiItemView;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.List;

/**
 * Displays a list of destinations
 *
 */
public final class CountryDestAdapter extends BaseCardAdapter {
	
	private Context context;
	private int layoutType;
	private List<CountryDestPoiItem> items;
	private ImageTaskQueue config;

	public CountryDestAdapter(Context c, List<CountryDestPoiItem> contents, ImageTaskQueue config) {
		items = contents;
		context = c;
		// Captured once at construction, so later changes to Constants.canvasWidth do not affect
		// this adapter's views.
		layoutType = Constants.canvasWidth;
		this.config = config;		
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
		// convertView is never reused. Each call allocates a view, sets the item at this position
		// on it and binds it.
		CountryPoiItemView itemView = new CountryPoiItemView(context, layoutType, position, config);
		itemView.setItem(items.get(position));
		itemView.bind();
		return itemView;
	}
}
