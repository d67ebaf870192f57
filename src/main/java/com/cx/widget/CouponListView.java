/*
 * Stacks one CouponView per coupon vertically, with equal scaled padding on all four sides.
 * buildViews creates each CouponView once, caches it in holders by list index, and adds it as a
 * child. refreshHolders later calls refreshListeners on every cached view. The ids and listeners
 * given to the constructor are passed unchanged to each CouponView.
 */
package com.cx.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cx.callback.LocationCallback;
import com.cx.callback.LongListener;
import com.brimeto.online.shared.Coupon;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.List;

/*
 * Vertical list of coupon views.
 */
public final class CouponListView extends LinearLayout {
	private List<Coupon> coupons;
	private Context context;
	private LongListener couponListener;
	private LocationCallback poiListener;

	// predefined
	private int padding = 24;
	private int cityId;
	private long userId;
	/**
	 * Cache of CouponView by list position; buildViews reuses an entry already stored for an index
	 * instead of creating a new one.
	 */
	private HashMap<Integer, CouponView> holders = new HashMap<Integer, CouponView>();
	private ImageTaskQueue shareListener;

	public CouponListView(List<Coupon> coupons, Context context,
			int cityId, long userId, LocationCallback poiListener, LongListener couponListener, ImageTaskQueue shareListener) {

		super(context);

		this.coupons = coupons;
		this.context = context;
		this.cityId = cityId;
		this.userId = userId;
		this.poiListener = poiListener;
		this.couponListener = couponListener;
		this.shareListener = shareListener;

		// The padding of 24 is scaled against Constants.canvasWidth, not a per-view scale, and the
		// same value is used on every side.
		setPadding(AppUtils.scaleSize(padding, Constants.canvasWidth),
				AppUtils.scaleSize(padding, Constants.canvasWidth),
				AppUtils.scaleSize(padding, Constants.canvasWidth),
				AppUtils.scaleSize(padding, Constants.canvasWidth));

		buildViews();
	}

	/*
	 * Creates or reuses one view per coupon.
	 */
	private void buildViews() {
		setOrientation(LinearLayout.VERTICAL);

		// size is read once, so the list must not change length while views are built; an empty
		// list adds no children.
		for (int i = 0, size = coupons.size(); i < size; i++) {
			CouponView itemView;

			if (holders.get(i) != null) {
				itemView = holders.get(i);
			} else {
				itemView = new CouponView(context, Constants.canvasWidth,
						coupons.get(i), cityId, userId, poiListener, couponListener, shareListener);
				holders.put(i, itemView);
			}

			// Each row fills the width and takes the height its CouponView needs.
			addView(itemView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public final void refreshHolders() {
		// Walks only the cached views, so a position that was never built is never refreshed; null
		// entries are skipped.
		for (int i : holders.keySet()) {
			CouponView ckp = holders.get(i);

			if (!AppUtils.isEmptyObject(ckp)) {
				ckp.refreshListeners();
			}
		}
	}
}
