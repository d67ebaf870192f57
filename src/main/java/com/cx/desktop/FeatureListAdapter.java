/*
 * Shows each WorldFeature as a full-width WorldFeatureView in its own LinearLayout row, adds the
 * row to the pager at its row index with height 880, and keeps it in rowViews. Rows that leave the
 * range have their images recycled and are detached and dropped from the map, so a later fillRange
 * rebuilds them. Rows that are still held only reload their image. A LoadingView can be placed at
 * a chosen page position to show a loading state. isLoad gets 1 as its last argument here, not 3.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.IntCallback;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.widget.LoadingView;
import com.cx.widget.PagerView;
import com.cx.widget.WorldFeatureView;
import com.brimeto.online.shared.WorldFeature;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FeatureListAdapter extends ItemGridAdapter {

	private Context context;
	private PagerView container;
	private List<WorldFeature> features;
	private IntCallback listener;
	private ImageTaskQueue settings;
	private int itemCount;
	private int columnCount;
	private LoadingView emptyView;
	@SuppressLint("UseSparseArrays") 
	private HashMap<Integer, LinearLayout> rowViews = new HashMap<Integer, LinearLayout>();

	public FeatureListAdapter(List<WorldFeature> features,
			Context context, IntCallback listener, ImageTaskQueue settings,
			int count, PagerView container, ItemClickListener callback, int numColumn) {
		super(callback, container);
		this.features = features;
		this.context = context;
		this.listener = listener;
		this.settings = settings;
		this.itemCount = count;
		this.container = container;
		// One feature per row, so the row index equals the feature index.
		this.columnCount = 1;
	}
	
	/**
	 * Later fillRange calls read the new list. Rows already built keep their current views.
	 */
	public void setFeatures(List<WorldFeature> features) {
		this.features = features;
	}

	@Override
	public void fillRange(int start, int len) {
		for (int i = start; i < len; i++) {
			if (!android.support.v4.a.a_2.isLoad(i, itemCount, 1)) {
				continue;
			}

			if (rowViews.get(i) == null) {
				for (int j = 0; j < columnCount; j++) {
					// The map entry and the pager addition happen inside this loop, after the
					// index check, so a row past the end of the list adds nothing.
					LinearLayout container = new LinearLayout(context);
					final int index = i * columnCount + j;
					if (index >= features.size()) {
						break;
					}
					
					final WorldFeatureView view = new WorldFeatureView(
							features.get(index), context,
							Constants.canvasWidth, index, listener, settings);
					
					// The view's own height is 880 scaled to the canvas width, while the pager
					// receives the unscaled 880.
					final int height = AppUtils.scaleSize(880, Constants.canvasWidth);
					container.addView(view, new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, height));
					
					view.setId(index);
					view.setOnClickListener(this);
					
					rowViews.put(i, container);
					this.container.addView(container, i, 880);
				}
			} else {
				LinearLayout container = rowViews.get(i);
				
				for (int k = 0; k < container.getChildCount(); k++) {
					WorldFeatureView view = (WorldFeatureView) container
							.getChildAt(k);
					// Reloads images that onRangeChanged may have recycled on an earlier pass.
					view.loadImage();
				}
			}
		}
	}

	@Override
	public void release() {
		settings.cancelAll();
		// Every held row is recycled and detached. clear then drops any entry still left.
		for (Integer key : new ArrayList<Integer>(rowViews.keySet())) {
			// A copy of the keys is iterated because onRangeChanged removes entries from rowViews.
			onRangeChanged(key, key + 1);
		}
		rowViews.clear();
	}

	@Override
	public void onRangeChanged(int start, int off) {
		for (int i = start; i < off; i++) {
			LinearLayout container = rowViews.get(i);
			if (container != null && container.getChildCount() != 0) {
				for (int j = 0; j < container.getChildCount(); j++) {
					WorldFeatureView view = (WorldFeatureView) container
							.getChildAt(j);
					// Images are recycled before the views leave the row and the row leaves the
					// pager.
					view.recycleImage();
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

	public void showEmptyView(int currentIndex) {
		// The first call creates the loading view, adds it at currentIndex and hides its loading
		// state. Later calls only move it.
		if (emptyView == null) {
			emptyView = new LoadingView(context, Constants.canvasWidth);
			container.addView(emptyView, currentIndex, 880);
			setEmptyVisibility(View.GONE);
		} else {
			container.positionView(emptyView, currentIndex, 880);
		}
	}

	public void removeEmptyView() {
		if (emptyView != null) {
			// The field is not cleared, so a later showEmptyView takes the positionView branch.
			container.removePageView(emptyView);
		}
	}

	public void setEmptyVisibility(int visibility) {
		if (emptyView != null) {
			emptyView.setLoadingVisible(visibility);
		}
	}

	@Override
	public void onItemChanged(int newCount) {
		itemCount = newCount;
	}
	
	/**
	 * Enables clicks on the first view of each held row. With one column, that is every feature
	 * view.
	 */
	public void refreshFirstItems() {
		for (int key : rowViews.keySet()) {
			LinearLayout container = rowViews.get(key);
			
			if (container.getChildCount() > 0) {
				WorldFeatureView view = (WorldFeatureView) container
						.getChildAt(0);
				view.enableClicks();
			}
		}
	}
}
