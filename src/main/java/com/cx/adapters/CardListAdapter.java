/*
 * Turns a list of WorldPoiPair items into DestinationItemView rows. Each getView call builds and
 * binds a fresh view with the shared ImageTaskQueue and its position, ignoring convertView.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.model.WorldPoiPair;
import com.cx.widget.DestinationItemView;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.List;

/**
 * Displays a list of destinations
 *
 */
public final class CardListAdapter extends BaseCardAdapter {
	
	private Context context;
	private int layoutType;
	private List<WorldPoiPair> items;
	private ImageTaskQueue config;

	public CardListAdapter(Context c, List<WorldPoiPair> contents, ImageTaskQueue config) {
		items = contents;
		context = c;
		// The canvas width is read once here, so a later change to Constants.canvasWidth does not
		// reach views this adapter builds.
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
		DestinationItemView itemView = new DestinationItemView(context, layoutType, position, config);
		itemView.setDestination(items.get(position));
		itemView.bind();
		return itemView;
	}
	
	/**
	 * set item to this adapter
	 * @param items
	 */
	public final void setItems(List<WorldPoiPair> items) {
		// Replaces the list reference without copying it. getCount and getView use the new list
		// from their next call, and later changes the caller makes to it show up here.
		this.items = items;
	}

}
