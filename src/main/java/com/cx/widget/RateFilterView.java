/*
 * Builds a fixed row of five equal-sized rating cells: five, four, three and two repeated rate
 * icons, then a 全部 text cell. Cells are sized with AppUtils.scaleSize, while icons use
 * AppUtils.scaleWidth800 with the same scale. The constructor creates every container before the
 * add*Icons helpers fill them, and adds the cells from most icons to fewest. There is no one-icon
 * cell, no selection state and no click handling.
 */
package com.cx.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

/**
 * 推荐指数筛选view
 */
public final class RateFilterView extends LinearLayout {
	/**
	 * Unscaled size shared by every cell; all five cells get identical params.
	 */
	private int itemWidth = 96;
	private int itemHeight = 24;
	/**
	 * Icon edge length in units for scaleWidth800, a different helper from the one that sizes the
	 * cells.
	 */
	private int iconSize = 20;

	private int scale;

	private LinearLayout rowContainer;
	private LinearLayout five;
	private LinearLayout four;
	private LinearLayout three;
	private LinearLayout two;
	/**
	 * Holds only the 全部 text; every other container holds icons.
	 */
	private LinearLayout all;

	private LinearLayout.LayoutParams rowContainerParams;
	private LinearLayout.LayoutParams fiveParams;
	private LinearLayout.LayoutParams fourParams;
	private LinearLayout.LayoutParams threeParams;
	private LinearLayout.LayoutParams twoParams;
	private LinearLayout.LayoutParams allParams;

	public RateFilterView(final Context context, final int scale) {
		super(context);

		this.scale = scale;

		this.setOrientation(LinearLayout.HORIZONTAL);
		rowContainer = new LinearLayout(this.getContext());
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		five = new LinearLayout(this.getContext());
		five.setOrientation(LinearLayout.HORIZONTAL);
		four = new LinearLayout(this.getContext());
		four.setOrientation(LinearLayout.HORIZONTAL);
		three = new LinearLayout(this.getContext());
		three.setOrientation(LinearLayout.HORIZONTAL);
		two = new LinearLayout(this.getContext());
		two.setOrientation(LinearLayout.HORIZONTAL);
		all = new LinearLayout(this.getContext());
		all.setOrientation(LinearLayout.HORIZONTAL);

		rowContainerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		fiveParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		fourParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		threeParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		twoParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		allParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));

		// These helpers dereference the containers, so they must run after those are created
		// above.
		addFiveIcons();

		addFourIcons();

		addThreeIcons();

		addTwoIcons();

		// The 全部 cell centres its 8sp label, which follows the system font scale and not the scale
		// field.
		all.setGravity(Gravity.CENTER);

		TextView allText = new TextView(this.getContext());
		allText.setText("全部");
		allText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		allText.setGravity(Gravity.CENTER);
		all.addView(allText);

		// Insertion order gives five, four, three, two, then 全部 from left to right.
		rowContainer.addView(five, fiveParams);
		rowContainer.addView(four, fourParams);
		rowContainer.addView(three, threeParams);
		rowContainer.addView(two, twoParams);
		rowContainer.addView(all, allParams);

		this.addView(rowContainer, rowContainerParams);
	}

	/**
	 * A new ImageView and LayoutParams are made per icon, because one view cannot be added twice.
	 */
	private void addTwoIcons() {
		two.setGravity(Gravity.CENTER);
		for (int k = 0; k < 2; k++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_rate);
			two.addView(iconView, oneIconViewParams);
		}
	}

	/**
	 * Same pattern as addTwoIcons with three icons.
	 */
	private void addThreeIcons() {
		three.setGravity(Gravity.CENTER);
		for (int k = 0; k < 3; k++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_rate);
			three.addView(iconView, oneIconViewParams);
		}
	}

	/**
	 * Same pattern with four icons.
	 */
	private void addFourIcons() {
		four.setGravity(Gravity.CENTER);
		for (int k = 0; k < 4; k++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_rate);
			four.addView(iconView, oneIconViewParams);
		}
	}

	/**
	 * Five icons is the largest count; the icon strip must fit inside the scaled 96-unit cell.
	 */
	private void addFiveIcons() {
		five.setGravity(Gravity.CENTER);
		for (int k = 0; k < 5; k++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_rate);
			five.addView(iconView, oneIconViewParams);
		}
	}
}
