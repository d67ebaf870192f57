package com.cx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.cx.callback.Initializer;
import com.cx.callback.ItemGridAdapter;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.VisibilityListener;

/**
 * The scrolling grid that the grid adapters lay their cards into: each card sits at a row and a
 * column of the page layout. Scrolling tells the page listener the first row in view and asks
 * the refresh listener to fill the rows around it. A sideways swipe tells the swipe listener: to the
 * right onShow, to the left onHide.
 */
@SuppressWarnings("deprecation")
public class PagerView extends ScrollView {
	ItemGridAdapter adapter;
	int anchorIndex;
	int focusIndex;
	boolean blocked;
	boolean locked;
	boolean settled;
	boolean touching;
	boolean ready;
	float downX, downY, lastX2, lastY2;
	String lastAnimation;
	ViewGroup content;
	Handler handler = new MessageHandler(this);
	SelectionHandler selectListener;
	public VisibilityListener itemIndexListener;
	/** Row height (in design units), rows in view and page count of a list that pages by whole rows. */
	public int pageHeight;
	public int visibleCount;
	public int pageCount;

	private final AbsoluteLayout pageLayout;
	private PageListener pageListener;
	private RefreshListener refreshListener;
	private Initializer initializer;
	private ViewIndexListener viewIndexListener;
	private boolean startLocked, endLocked, animationLocked;
	private Bitmap drawingCache;
	private int currentRow = -1;

	public PagerView(Context context) {
		super(context);
		pageLayout = new AbsoluteLayout(context);
		super.addView(pageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public AbsoluteLayout getPageLayout() {
		return pageLayout;
	}

	public void setAdapter(ItemGridAdapter adapter) {
		this.adapter = adapter;
	}

	public void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

	public void setRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setInitializer(Initializer initializer) {
		this.initializer = initializer;
	}

	public void setViewIndexListener(ViewIndexListener listener) {
		this.viewIndexListener = listener;
	}

	public void setSelectListener(SelectionHandler listener) {
		this.selectListener = listener;
	}

	/** Adds a card at a row (of the given height) and a column. */
	public void addPageView(View view, int row, int rowHeight, int column, LinearLayout.LayoutParams params) {
		pageLayout.addView(view, cell(row, rowHeight, column, params));
	}

	/** Moves a card to a row and a column. */
	public void placeView(View view, int row, int rowHeight, int column, LinearLayout.LayoutParams params) {
		view.setLayoutParams(cell(row, rowHeight, column, params));
	}

	/**
	 * Moves the card at an index by a column and a row offset, in a grid of two columns whose
	 * first row holds a header when withHeader is set.
	 */
	public void placeItem(int index, int columnOffset, int rowOffset, View view, int rowHeight, boolean withHeader,
			LinearLayout.LayoutParams params) {
		int row = index / 2 + rowOffset + (withHeader ? 1 : 0);
		placeView(view, row, rowHeight, index % 2 + columnOffset, params);
	}

	/** Adds a full-width view at a row. */
	@Override
	public void addView(View view, int row, int rowHeight) {
		pageLayout.addView(view, new AbsoluteLayout.LayoutParams(Constants.canvasWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0,
				row == 0 ? 0 : android.support.v4.a.a_2.getLocation(row, rowHeight)));
	}

	@Override
	public void addView(View view) {
		pageLayout.addView(view);
	}

	public void positionView(View view, int row, int rowHeight) {
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(Constants.canvasWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0,
				android.support.v4.a.a_2.getLocation(row, rowHeight)));
	}

	public void removePageView(View view) {
		pageLayout.removeView(view);
	}

	public void clearPages() {
		pageLayout.removeAllViews();
		scrollTo(0, 0);
	}

	/** Sets the height of the scrolling content, in the design units that the cards stand in; -1 keeps it as it is. */
	public void isNearTop(int height) {
		if (height >= 0) {
			pageLayout.setMinimumHeight(AppUtils.scaleSize(height, Constants.canvasWidth));
		}
	}

	/** Scrolls the card at an index of a two-column grid into view. */
	public void scrollToItem(int index) {
		focusIndex = index;
		smoothScrollTo(0, android.support.v4.a.a_2.getLocation(index / 2, Constants.thumbHeight));
	}

	public void enableSelection() {
		locked = false;
		blocked = false;
	}

	public void lockStart(boolean locked) {
		startLocked = locked;
	}

	public void lockEnd(boolean locked) {
		endLocked = locked;
	}

	public void setAnimationLocked(boolean locked) {
		animationLocked = locked;
	}

	public void setDrawingCache(Bitmap bitmap) {
		drawingCache = bitmap;
	}

	public void resetLayout() {
		pageLayout.requestLayout();
	}

	/** Moves 40 design units back up once the next page is in, as prepareLoadMore's end showed its loading row. */
	public void resetScroll() {
		smoothScrollBy(0, -AppUtils.scaleSize(40, Constants.canvasWidth));
	}

	/** Shows the end of the list, where the next page appears. */
	public void prepareLoadMore() {
		fullScroll(FOCUS_DOWN);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && itemIndexListener != null
				&& Math.abs(ev.getY() - downY) < 15 && Math.abs(ev.getX() - downX) > 15) {
			if (ev.getX() > downX) {
				itemIndexListener.onShow();
			} else {
				itemIndexListener.onHide();
			}
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A row and the gap below it, in the units that getLocation places the cards in.
		int rowPixels = AppUtils.scaleSize((pageHeight > 0 ? pageHeight : Constants.thumbHeight) + 16, Constants.canvasWidth);
		int row = rowPixels > 0 ? t / rowPixels : 0;
		if (row == currentRow) {
			return;
		}
		currentRow = row;
		if (pageListener != null) {
			pageListener.onPageScrolled(row);
			if (row == 0) {
				pageListener.onPageSelected(0);
			}
		}
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private AbsoluteLayout.LayoutParams cell(int row, int rowHeight, int column, LinearLayout.LayoutParams params) {
		return new AbsoluteLayout.LayoutParams(params.width, params.height, android.support.v4.a.a_2.getLocationX(column),
				android.support.v4.a.a_2.getLocation(row, rowHeight));
	}
}
