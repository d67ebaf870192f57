/*
 * Turns a list of strings into SearchHistoryItemView rows. Each getView call creates a new view
 * from the string at that position.
 */
package com.cx.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cx.widget.SearchHistoryItemView;

import java.util.List;

/**
 * Displays a list of text
 *
 */
public final class StringListAdapter extends BaseCardAdapter {

	private Context context;
	private List<String> names;
	private int layoutType;

	public StringListAdapter(Context c, List<String> contents, int type) {
		context = c;
		names = contents;
		layoutType = type;
	}

	@Override
	public final int getCount() {
		return names.size();
	}

	@Override
	public final Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and the view receives only the string, not the stored layout
		// type.
		SearchHistoryItemView cell = 
			new SearchHistoryItemView (context, names.get(position));
		return cell;
	}

	/**
	 * Set the strings of this adapter
	 * @param names
	 */
	public final void setNames(List<String> names) {
		// Replaces the list reference without calling notifyDataSetChanged, so the list sees the
		// new strings only when it next asks for counts and views.
		this.names = names;
	}
}
