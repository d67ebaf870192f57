/*
 * Turns a list of PoiMark items into PoiItemView rows. Each getView call builds a new view with
 * the shared ImageTaskQueue and the same CountryInfo list, sets the mark and binds it.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.widget.PoiItemView;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.List;

/**
 * Displays a list of POI marks
 *
 */
public final class PoiMarkAdapter extends BaseCardAdapter {
	
	private Context context;
	private int layoutType;
	private List<PoiMark> items;
	private ImageTaskQueue config;
	/**
	 * Held by reference and given to every row view this adapter creates, so all rows share one
	 * list.
	 */
	private List<CountryInfo> extras;

	public PoiMarkAdapter(Context c, List<PoiMark> contents, ImageTaskQueue config, List<CountryInfo> extras) {
		items = contents;
		context = c;
		layoutType = Constants.canvasWidth;
		this.config = config;
		this.extras = extras;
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
		// convertView is not reused. Each call allocates a view, sets the mark at this position
		// and binds it.
		PoiItemView itemView = new PoiItemView(context, layoutType, position, config, extras);
		itemView.setPoi(items.get(position));
		itemView.bindPoi();
		return itemView;
	}

}
