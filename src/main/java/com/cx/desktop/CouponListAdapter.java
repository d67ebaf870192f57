/*
 * Lays out one CouponItemView per coupon, two per row, and places each with addPageView at its row
 * and column. Each view is kept in itemViews under its flat coupon index. Views are never removed
 * from the map: onRangeChanged recycles the photo of every held view, whatever range it is given,
 * and a later fillRange rebinds any view whose photo has no bitmap. release runs the same recycle
 * pass.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.widget.CouponItemView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.CouponItem;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

public final class CouponListAdapter extends ItemGridAdapter {

	private Context context;
	private List<CouponItem> coupons;
	private ImageTaskQueue settings;
	private int style;
	private int columnCount;
	private long timestamp;
	
	@SuppressLint("UseSparseArrays") 
	private HashMap<Integer, CouponItemView> itemViews = new HashMap<Integer, CouponItemView>();

	public CouponListAdapter(Context context, List<CouponItem> coupons,
			ImageTaskQueue settings, int viewType, long eventTime,
			ItemClickListener callback, PagerView listView, int offset) {
		super(callback, listView);
		this.settings = settings;
		this.context = context;
		this.coupons = coupons;
		this.columnCount = 2;
		this.style = viewType;
		this.timestamp = eventTime;
	}

	@Override
	public void fillRange(int first, int last) {
		for (int i = first; i < last; i++) {
			// isLoad receives 0 as the count here, rather than an item count.
			if (!android.support.v4.a.a_2.isLoad(i, 0, 3)) {
				continue;
			}

			for (int j = 0; j < columnCount; j++) {
				// Row 2, column 1 maps to coupon 5. With 5 coupons, that index breaks out of the
				// loop.
				int index = i * columnCount + j;
				if (index >= coupons.size()) {
					break;
				}
				
				if (!AppUtils.isEmptyObject(itemViews.get(index))) {
					CouponItemView view = itemViews.get(index);
					// A held view is rebound only once its photo has been recycled and holds no
					// bitmap.
					if (view.getPhotoView().getBitmap() == null) {
						view.bind();
					}
				} else {
					final CouponItemView view = new CouponItemView(context,
							Constants.canvasWidth, coupons.get(index), settings,
							style, timestamp);
					view.setId(index);
					view.setOnClickListener(this);
					itemViews.put(index, view);
					
					// No header offset is applied, so row i goes straight to page row i.
					layout.addPageView(view, i, Constants.thumbHeight, j,
							new LinearLayout.LayoutParams(
									AppUtils.scaleSize(Constants.thumbWidth,
											Constants.canvasWidth),
											AppUtils.scaleSize(Constants.thumbWidth,
													Constants.canvasWidth)));
				}
			}
		}
	}

	@Override
	public void onRangeChanged(int first, int last) {
		// The first and last bounds are not used. Every held view has its photo recycled, but the
		// views stay attached and mapped.
		for (int key : itemViews.keySet()) {
			CouponItemView view = itemViews.get(key);
			if (!AppUtils.isEmptyObject(view)) {
				view.getPhotoView().recycle();
			}
		}
	}

	@Override
	public void attachClickListeners() {
		for (int key : itemViews.keySet()) {
			CouponItemView view = itemViews.get(key);
			if (!AppUtils.isEmptyObject(view)) {
				view.setOnClickListener(this);
			}
		}
	}

	@Override
	public void release() {
		// The size argument does not narrow anything, since onRangeChanged recycles every view.
		onRangeChanged(0, itemViews.size());
	}
}
