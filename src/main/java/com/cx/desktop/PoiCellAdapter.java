/*
 * Shows CellSet items as CellView2 cards, two per LinearLayout row, keeps each row in rowViews by
 * row index and adds it to the pager at that index without a header offset. onRangeChanged
 * recycles each card's marker view, detaches the row and drops it from the map, so rows that leave
 * the range are rebuilt later. Held rows only get refreshContent. The mode, the timestamp and the
 * GenericListener are passed to every card.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.cx.callback.GenericListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.model.CellSet;
import com.cx.widget.CellView2;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PoiCellAdapter extends ItemGridAdapter {
	
	private Context context;
    private PagerView container;
	private List<CellSet> items;
	private ImageTaskQueue settings;
	private int mode;
	private int itemCount;
	private int columnCount;
	private long timestamp;
	private PoiMark poiMark;
	private GenericListener<Cell> cellSource;
	
	@SuppressLint("UseSparseArrays") 
	private HashMap<Integer, LinearLayout> rowViews = new HashMap<Integer, LinearLayout>();

	public PoiCellAdapter(Context context, List<CellSet> cellSources,
							ImageTaskQueue settings, PoiMark poi, int mode, long eventTime,
							int itemCount, 
							GenericListener<Cell> cellSource, 
							int columnCount, 
							PagerView pager, ItemClickListener callback) {
		super(callback, pager);
		this.context = context;
		this.items = cellSources;
		this.settings = settings;
		this.mode = mode;
		this.timestamp = eventTime;
		this.itemCount = itemCount;
		// Fixed at two whatever columnCount argument is passed, and fillRange's index math uses
		// this field.
		this.columnCount = 2;
		this.container = pager;
		this.poiMark = poi;
		this.cellSource = cellSource;
	}
	
	@Override
	public void release() {
		settings.cancelAll();
		
		// Every held row is processed. clear then drops any entry still left.
		for (Integer key : new ArrayList<Integer>(rowViews.keySet())) {
			onRangeChanged(key, key + 1);
		}
		rowViews.clear();
	}
	
	@Override
	public void onItemChanged(int newItemCount) {
		itemCount = newItemCount;
	}
	
	@Override
	public void onRangeChanged(int first, int last) {
		for (int i = first; i < last; i++) {
			LinearLayout container = rowViews.get(i);
			// A held row with no children stays in the map, and the clear in release drops it.
			if (container != null && container.getChildCount() != 0) {
				for (int j = 0; j < container.getChildCount(); j++) {
					CellView2 view = (CellView2) container.getChildAt(j);
					// Marker views are recycled here, and refreshRowListeners resets them later.
					view.getMarkerView().recycle();
				}
				container.removeAllViews();
				this.container.removePageView(container);
				rowViews.remove(i);
			}
		}
	}
	
	@Override
	public void onRangeLoaded(int first, int last) {
    	fillRange(first, last);
	}
	
	@Override
	public void onRangePrepared(int first, int last) {
    	fillRange(first, last);
	}

	@Override
	public void fillRange(int first, int last) {
    	for (int i = first; i < last; i++) {
    		if (!android.support.v4.a.a_2.isLoad(i, itemCount, 3)) {
    			continue;
    		}
    		
			if (rowViews.get(i) == null) {
	    		LinearLayout container = new LinearLayout(context);
	    		
	    		for (int j = 0; j < columnCount; j++) {
	    			// Row 4 holds items 8 and 9. With 9 items, only item 8 is built.
	    			final int index = i * columnCount + j;
	    			
	    			if (index >= items.size()) {
	    				break;
	    			}
	    			
	    			CellView2 view = new CellView2(context, Constants.canvasWidth,
	    											items.get(index), settings, mode, timestamp, cellSource);
					
					// Each card after the first gets a left margin of 16, scaled to the canvas
					// width. Every card is a square of the scaled thumbWidth.
					if (j != 0) {
						final int height = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
						final int width = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
						lp.leftMargin = AppUtils.scaleSize(16, Constants.canvasWidth);
						container.addView(view, lp);
					} else {
						final int height = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
						final int width = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
						container.addView(view, lp);
					}
					
					view.setId(index);
					view.setOnClickListener(this);
	    		}
	    		
	    		rowViews.put(i, container);
				// No header shift is applied, so the page position is the row index.
				this.container.addView(container, i, Constants.thumbHeight);
			} else {
				LinearLayout container = rowViews.get(i);
				
				final int k = container.getChildCount();
				for (int j = 0; j < k; j++) {
					CellView2 view = (CellView2) container.getChildAt(j);
					// Held rows in the range are refreshed, not rebuilt, and every card in them is
					// refreshed on each call.
					view.refreshContent();
				}
			}
    	}
	}

	/**
	 * Attaches this adapter again as the click listener on every card of every held row, and
	 * resets each card's marker view.
	 */
	public void refreshRowListeners() {
		for (int key : rowViews.keySet()) {
			LinearLayout container = rowViews.get(key);
			
			if (container.getChildCount() > 0) {
				for (int i = 0; i < container.getChildCount(); i++) {
					CellView2 view = (CellView2) container.getChildAt(i);
					view.setOnClickListener(this);
					view.getMarkerView().reset();
					view.getMarkerView().reset();
				}
			}
		}
	}
}
