/*
 * Builds rows of up to two CountryCard views, each row a LinearLayout kept in rowViews by row
 * index, as the pager reports ranges. When rows leave the range, onRangeChanged hands their cards
 * to recycleRow, which recycles the cards' images and pools them in recycledItems, and then
 * detaches the row. fillRange reuses pooled cards before creating new ones. A row that is already
 * built is rebound card by card, and only where both images lack a bitmap. An optional header cell
 * moves rows down one page position.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.cx.callback.FinishListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.widget.CountryCard;
import com.cx.widget.CountryCardView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CellListAdapter extends ItemGridAdapter {
	
	private Context context; 
	
	private List<Cell> cells;
	private CountryCardView header;
	
	private int headerOffset;
	private ImageTaskQueue settings;
	private int startIndex;
	private long timestamp;
	private int itemCount;
	private int columnCount;
	private Cell headerCell;
	private PagerView pager;
	private FinishListener callback;
	
	@SuppressLint("UseSparseArrays") 
	private HashMap<Integer, LinearLayout> rowViews = new HashMap<Integer, LinearLayout>();
	/**
	 * Pool of cards whose images were recycled. recycleRow fills it and fillRange takes cards from
	 * its front.
	 */
	private List<CountryCard> recycledItems = new ArrayList<CountryCard>();

	public CellListAdapter(Context context, List<Cell> cells, ImageTaskQueue settings, int viewType, long cellId, int itemCount,
							Cell country, int size, PagerView pager, ItemClickListener listener) {
		super(listener, pager);
		this.context = context;
		this.cells = cells;
		this.settings = settings;
		// startIndex and timestamp stay 0 and are passed to the header card in addHeader.
		this.startIndex = 0;
		this.timestamp = 0;
		this.itemCount = itemCount;
		this.columnCount = 2;
		this.pager = pager;
		this.headerCell = country;
	}
	
	@Override
	protected void finalize() throws Throwable {
	    super.finalize();
	}
	
	@Override
	public void release() {
		// Image tasks are cancelled before cards are recycled. Every row's cards go through
		// recycleRow, and then both the pool and the row map are emptied, so no card is kept for
		// reuse afterwards.
		settings.cancelAll();
		
		if (header != null) {
			header.release();
		}
		
    	for (int key : rowViews.keySet()) {
			recycleRow(rowViews.get(key));
    	}

		recycledItems.clear();
    	rowViews.clear();
	}
	
	@Override
	public void onRangeChanged(int first, int last) {
		for (int i = first; i < last; i++) {
			LinearLayout container = rowViews.get(i);
			// Rows that are empty are skipped and stay in the map.
			if (container != null && container.getChildCount() != 0) {
				// Cards must be pooled before removeAllViews, because recycleRow reads them as
				// children of the row.
				recycleRow(container);
				container.removeAllViews();
				pager.removePageView(container);
				rowViews.remove(i);
			}
		}
	}
	
	// Keeps the row's cards for reuse by later rows.
	private void recycleRow(LinearLayout container) {
		if (container == null || container.getChildCount() == 0) {
			return;
		}
		final int k = container.getChildCount();
		for (int j = 0; j < k; j++) {
			CountryCard view = (CountryCard) container.getChildAt(j);
			// Both images are recycled here, and fillRange resets them before the card is shown
			// again.
			view.getMainImage().recycle();
			view.getBackImage().recycle();
			recycledItems.add(view);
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
		if (headerCell != null) {
			headerOffset = 1;
		} else {
			headerOffset = 0;
		}

    	for (int i = first; i < last; i++) {
    		if (!android.support.v4.a.a_2.isLoad(i, itemCount - headerOffset, 3)) {
    			continue;
    		}
    		
			// Only rows missing from the map are built. A row that is already held goes to the
			// else branch.
			if (rowViews.get(i) == null) {
	    		LinearLayout container = new LinearLayout(context);
	    		
	    		for (int j = 0; j < columnCount; j++) {
	    			final int index = i * columnCount + j;
	    			
	    			if (index >= cells.size()) {
	    				break;
	    			}
	    			
	    			CountryCard view;
	    			
	    			// Takes the first pooled card, resets its two images and points it at the new
	    			// cell, then removes it from the pool.
	    			if (recycledItems.size() > 0) {
	    				view = recycledItems.get(0);
	    				view.getMainImage().reset();
	    				view.getBackImage().reset();
	    				view.setCell(cells.get(index));
	    				recycledItems.remove(view);
	    			} else {
	    				view = new CountryCard(context, Constants.canvasWidth, cells.get(index), settings, Constants.thumbWidth, Constants.thumbHeight);
	    			}
	    			view.bind();
	    			
					// Each card after the first in a row gets a left margin of 16, scaled to the
					// canvas width. Every card is a square of the scaled thumbWidth.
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
				// The page position is shifted by headerOffset, so row 0 sits below a header at
				// position 0.
				pager.addView(container, i + headerOffset, Constants.thumbHeight);
			} else {
				LinearLayout container = rowViews.get(i);
				
				final int k = container.getChildCount();
				for (int j = 0; j < k; j++) {
					CountryCard view = (CountryCard) container.getChildAt(j);
					// A card is rebound only when both images are empty, for example after a
					// recycle. A card with either bitmap present is left as it is.
					if (view.getMainImage().getBitmap() == null
							&& view.getBackImage().getBitmap() == null) {
						view.bind();
					}
				}
			}
    	}
	}
	
	/**
	 * Uses startIndex and timestamp, both 0, and whatever callback has been set so far.
	 */
	public void addHeader() {
		header = new CountryCardView(context, Constants.canvasWidth, null, startIndex, timestamp, settings);
		pager.addView(header, 0, Constants.thumbHeight);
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
