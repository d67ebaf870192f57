/*
 * Builds one CellItemView per Cell, two per row, as the pager reports row ranges, and keeps each
 * view in itemViews under its flat cell index. onRangeLoaded and onRangePrepared both hand off to
 * fillRange. onRangeChanged does nothing, so views stay until release. An optional header cell
 * moves every row down one page position and is drawn by addHeader as a CountryCardView.
 * onItemChanged updates the count that the isLoad check receives.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.cx.callback.FinishListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.widget.CellItemView;
import com.cx.widget.CountryCardView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

public final class CellGridAdapter extends ItemGridAdapter {
	
	private Context context;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CellItemView> itemViews = new HashMap<Integer, CellItemView>(); 
	
	private List<Cell> cells;
	private ImageTaskQueue settings;
	private int mode;
	private long timestamp;
	private int itemCount;
	private int columnCount;
	private PagerView container;
	/**
	 * When this is non-null, fillRange places rows one page position lower and passes one fewer
	 * item to isLoad. addHeader renders it at position 0.
	 */
	private Cell headerCell;
	private FinishListener callback;
	private CountryCardView header;
	private int headerOffset;
	
	public CellGridAdapter(Context context, List<Cell> cells,
			ImageTaskQueue settings, int viewType, long eventTime,
			int itemCount, Cell country, int offset, PagerView listView, ItemClickListener callback) {
		super(callback, listView);
		this.context = context;
		this.cells = cells;
		this.settings = settings;
		this.mode = viewType;
		this.timestamp = eventTime;
		this.itemCount = itemCount;
		// Two cells per row, which fillRange's index math depends on.
		this.columnCount = 2;
		this.container = listView;
		this.headerCell = country;
	}
	
	@Override
	protected void finalize() throws Throwable {
	    super.finalize();
	}
	
	@Override
	public void release() {
		// Image tasks are cancelled before the view map is dropped. The header is released on its
		// own because it is never stored in the map.
		settings.cancelAll();
		
    	final int size = itemViews.size();
    	
    	itemViews.clear();
    	
    	if (header != null) {
    		header.release();
    	}
	}
	
	@Override
	public void onRangeChanged(int first, int last) {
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
		// Recomputed on every fill. With headerCell present, row 2 is added at page position 3.
		if (headerCell != null) {
			headerOffset = 1;
		} else {
			headerOffset = 0;
		}
		
    	for (int i = first; i < last; i++) {
    		if (!android.support.v4.a.a_2.isLoad(i, itemCount - headerOffset, 3)) {
    			continue;
    		}
    		
	    	for (int j = 0; j < columnCount; j++) {
	    		// Example: row 3, column 1 gives cell index 7.
	    		final int index = i * columnCount + j;
	    		
	    		// The last row may be half full. With 5 cells, row 2 builds index 4 and stops at
	    		// 5.
	    		if (index >= cells.size()) {
	    			break;
	    		}
	    		
	    		if (!AppUtils.isEmptyObject(itemViews.get(index))) {
					continue;
				}
	    		
	    		CellItemView view = new CellItemView(context,
						Constants.canvasWidth, cells.get(index), settings, mode, timestamp);
				view.setId(index);
				view.setOnClickListener(this);
				itemViews.put(index, view);
				
				// Added at column j of page row i + headerOffset, as a square scaled from
				// thumbWidth.
				container.addPageView(view, i + headerOffset, Constants.thumbHeight, j,
						new LinearLayout.LayoutParams(AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth),
								AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth)));
	    	}
    	}
	}

	@Override
	public void attachClickListeners() {
		for (int key : itemViews.keySet()) {
			CellItemView view = itemViews.get(key);
			if (!AppUtils.isEmptyObject(view)) {
				view.setOnClickListener(this);
			}
		}
		
		if (!AppUtils.isEmptyObject(header)) {
			header.enableClick();
		}
	}
	
	/**
	 * The callback is copied to the header here, so setCallback must be called first for the
	 * header to receive it.
	 */
	public void addHeader() {
		header = new CountryCardView(context, Constants.canvasWidth, null, mode, timestamp, settings);
		container.addView(header, 0, Constants.thumbHeight);
		header.bind(headerCell, null);
		header.setCallback(callback);
	}

	public void setCallback(FinishListener callback) {
		this.callback = callback;
	}

	@Override
	public void onItemChanged(int newCount) {
		itemCount = newCount;
	}
}
