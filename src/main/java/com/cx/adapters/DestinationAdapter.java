/*
 * Turns a list of TripPlan items into FilterItemView rows. setFilter stores a group id, sort order
 * and query, and getView hands them to every row it creates before calling refresh. Because each
 * call builds a new row, a filter change reaches the rows as they are next drawn.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.callback.SubtypeCallback;
import com.cx.model.TripPlan;
import com.cx.widget.FilterItemView;

import java.util.List;

/**
 * Displays a list of trip plans
 *
 */
public final class DestinationAdapter extends BaseCardAdapter {
	
	private SubtypeCallback callback;	
	private Context context;
	private List<TripPlan> items;
	/**
	 * groupId and sortOrder stay 0, and query stays null, until setFilter is called.
	 */
	private int itemLayout, sortOrder, groupId;
	private String query;
	
	public DestinationAdapter(
			List<TripPlan> contents,
			Context context, 
			int layout,
			SubtypeCallback callback) {
		this.callback = callback;
		items = contents;	
		this.context = context;
		itemLayout = layout;		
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
		// Each row gets its own position and the total item count, as well as the shared callback.
		FilterItemView itemView = 
			new FilterItemView(context, itemLayout, items.get(position), position, items.size(), callback);
		itemView.setSelection(groupId, sortOrder, query);
		itemView.refresh();
					
		return itemView;
	}

	public final void setItems(List<TripPlan> contents) {
		items = contents;
	}
	
	public final void setFilter(int groupId, int sortOrder, String query) {
		this.groupId = groupId;
		this.sortOrder = sortOrder;
		this.query = query;
	}

	/**
	 * Empties the list in place, so the list the caller passed to the constructor or setItems is
	 * cleared too. A null list is left alone.
	 */
	public final void clearItems() {
		if (items != null) {
			items.clear();
		}
	}
}
