/*
 * A horizontal navigation bar with a back button, two tab views and a map button on the navi_bg
 * background, all sized through AppUtils.scaleSize. Only the back button gets a handler here:
 * NaviBarClickListener, which uses the activity field to finish it. The tabs and map button are
 * public so callers can attach their own handlers, and the setters forward text and icons to the
 * tab views.
 */
package com.cx.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import com.cx.listing.base.BaseLinearLayout;
import com.cx.mapui.widget.IconButtonView;
import com.cx.mapui.widget.NearbyTabView;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

public final class NaviBar extends BaseLinearLayout {

	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams backParams;
	private LinearLayout.LayoutParams firstTabParams;
	private LinearLayout.LayoutParams filterTabParams;
	private LinearLayout.LayoutParams mapTabParams;

	private LinearLayout tabContainer;
	private IconButtonView backButton;
	public NearbyTabView firstTab;
	public NearbyTabView filterTab;
	public IconButtonView mapTab;
	private int scale;
	/**
	 * Package-private so NaviBarClickListener can finish this activity and set its exit
	 * transition.
	 */
	Activity activity;

	public NaviBar(Context context, int scale, Activity activity) {
		super(context);
		this.scale = scale;
		this.activity = activity;
		this.tabContainer = new LinearLayout(getContext());
		this.backButton = new IconButtonView(getContext(), this.scale);
		this.firstTab = new NearbyTabView(getContext(), this.scale);
		this.filterTab = new NearbyTabView(getContext(), this.scale);
		this.mapTab = new IconButtonView(getContext(), this.scale);
		// The filter tab's label is fixed here; the first tab's label comes only from
		// setFirstTabText.
		this.filterTab.setLabelText("筛选");
		this.mapTab.setIcon(R.drawable.bar_item_map);
		this.rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each button is 96 by 96 units. With left margins of 88, 88 and 80, the row's content
		// adds up to 4 × 96 + 256 = 640 units, laid out from the left edge and centered
		// vertically.
		this.backParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(96, this.scale),
				AppUtils.scaleSize(96, this.scale));
		this.firstTabParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(96, this.scale),
				AppUtils.scaleSize(96, this.scale));
		this.firstTabParams.leftMargin = AppUtils.scaleSize(88, this.scale);
		this.filterTabParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(96, this.scale),
				AppUtils.scaleSize(96, this.scale));
		this.filterTabParams.leftMargin = AppUtils.scaleSize(88, this.scale);
		this.mapTabParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(96, this.scale),
				AppUtils.scaleSize(96, this.scale));
		this.mapTabParams.leftMargin = AppUtils.scaleSize(80, this.scale);
		this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.tabContainer.setGravity(Gravity.CENTER_VERTICAL);
		this.tabContainer.addView(this.backButton, this.backParams);
		this.tabContainer.addView(this.firstTab, this.firstTabParams);
		this.tabContainer.addView(this.filterTab, this.filterTabParams);
		this.tabContainer.addView(this.mapTab, this.mapTabParams);
		addView(this.tabContainer, this.rootParams);
		this.tabContainer.setBackgroundResource(R.drawable.navi_bg);
		this.backButton.setOnClickListener(new NaviBarClickListener(this));
	}

	public final void setFirstTabText(String str) {
		this.firstTab.setLabelText(str);
	}

	public final void setFirstTabIcon(int resource) {
		this.firstTab.setIconResource(resource);
	}

	public final void setFilterTabIcon(int resource) {
		this.filterTab.setIconResource(resource);
	}
}
