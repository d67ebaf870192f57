package com.cx.adapters;

import android.widget.BaseAdapter;

/**
 * All hooks default to no-ops, so subclasses override only the ones they support.
 */
public abstract class BaseCardAdapter extends BaseAdapter {
	
	/**
	 * Set Selection mode on items
	 * @param mode
	 */
	public void setSelectionMode(boolean mode) {
		// no implementation
	}
	
	/**
	 * clear the items
	 */
	public void reset() {
		// do nothing
	}
}
