/*
 * Turns a list of PoiVideo items into PoiVideoCard rows. Each getView call creates a new card with
 * the shared ImageTaskQueue and its position, sets the video and binds it.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.widget.PoiVideoCard;
import com.brimeto.online.shared.PoiVideo;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.List;

/**
 * Displays a list of POI videos
 *
 */
public final class PoiVideoAdapter extends BaseCardAdapter {
	
	private Context context;
	private int layoutType;
	private List<PoiVideo> items;
	private ImageTaskQueue config;

	/**
	 * Constructor
	 * @param c
	 * @param contents
	 * @param config
	 * @param index
	 * @param incVal
	 */
	public PoiVideoAdapter(Context c, 
			List<PoiVideo> contents, 
			ImageTaskQueue config, 
			int index, 
			long incVal) {
		items = contents;
		context = c;
		// The canvas width is read once here, so a later change to Constants.canvasWidth does not
		// reach the cards.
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
		// convertView is ignored, so every row shown costs a new card.
		PoiVideoCard itemView = new PoiVideoCard(context, layoutType, position, config);
		itemView.setVideo(items.get(position));
		itemView.bind();
		return itemView;
	}
}
