/*
 * Turns a list of SubtypeSet items into PoiDistRow rows. Each getView call creates a new row,
 * hands it the current query and filter strings, and then calls bindData.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.callback.SubtypeCallback;
import com.cx.model.SubtypeSet;
import com.cx.widget.PoiDistRow;

import java.util.List;

/**
 * Displays a list of items
 *
 */
public final class FilterableAdapter extends BaseCardAdapter {
	
	private Context context;
	/**
	 * Starts as "all" and is replaced by the sort argument of setFilter. query starts as null.
	 */
	private String filter = "all";
	private List<SubtypeSet> items;
	private SubtypeCallback callback;
	private int layoutType;
	private String query;

	public FilterableAdapter(List<SubtypeSet> contents, Context c, int layoutType, SubtypeCallback callback) {
		items = contents;
		context = c;
		this.layoutType = layoutType;
		this.callback = callback;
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
		PoiDistRow itemView = new PoiDistRow(context, layoutType, items.get(position), callback, position, items.size());
		
		itemView.setRegionKeys(query, filter);
		itemView.bindData();
		
		return itemView;
	}

	/**
	 * Sets the items, ignoring null
	 * @param items
	 */
	public final void setItems(List<SubtypeSet> items) {
		// A null argument keeps the previous list, so this call never leaves the adapter without a
		// list.
		if (items != null) {
			this.items = items;
		}
	}
	
	/**
	 * The sort argument is stored in filter, which getView passes as the second key to each row.
	 */
	public final void setFilter(String query, String sort) {
		this.query = query;
		this.filter = sort;
	}
}
