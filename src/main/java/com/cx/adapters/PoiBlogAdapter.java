package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.widget.PoiBlogItemView;
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.List;

/**
 * Displays a list of POI blogs
 *
 */
public final class PoiBlogAdapter extends BaseCardAdapter {
	
	/** context */
	private Context context;
	/** layout width */
	private int layoutType;
	/** collection of blogs */
	private List<PoiBlog> items;
	/** image loading queue */
	private ImageTaskQueue config;

	/**
	 * Constructor
	 * @param c
	 * @param contents
	 * @param config
	 * @param min
	 * @param rules
	 */
	public PoiBlogAdapter(Context c, 
			List<PoiBlog> contents, 
			ImageTaskQueue config,
			int min,
			long rules) {
		// The list is held by reference, not copied.
		items = contents;
		context = c;
		// The canvas width is used as the layout type for every blog row.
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
		// A new view is built and bound on every call, so nothing carries over from an earlier
		// row.
		PoiBlogItemView itemView = new PoiBlogItemView(context, layoutType, position, config);
		itemView.setPoi(items.get(position));
		itemView.bindPoi();
		return itemView;
	}
}
