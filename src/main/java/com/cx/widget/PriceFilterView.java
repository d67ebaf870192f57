/*
 * Builds a fixed row of five equal-sized price cells: one, two, three and four repeated price
 * icons, then a 全部 text cell. Cells are sized with AppUtils.scaleSize, while icons use
 * AppUtils.scaleWidth800 with the same scale. The constructor must create the two, three and four
 * containers before calling the add*Icons helpers, which fill those fields. There is no selection
 * state or click handling.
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
 * 售价筛选view
 */
public final class PriceFilterView extends LinearLayout {
	/**
	 * Unscaled cell size shared by all five cells.
	 */
	private int itemWidth = 96;
	private int itemHeight = 24;
	/**
	 * Icon edge length; it is scaled through scaleWidth800 rather than scaleSize, so icons and
	 * cells may scale differently.
	 */
	private int iconSize = 20;

	private int scale;

	private LinearLayout rowContainer;
	private LinearLayout all;
	/**
	 * Each container is named for the number of icons it holds.
	 */
	private LinearLayout four;
	private LinearLayout three;
	private LinearLayout two;
	private LinearLayout one;

	private LinearLayout.LayoutParams rowContainerParams;
	private LinearLayout.LayoutParams allParams;
	private LinearLayout.LayoutParams fourParams;
	private LinearLayout.LayoutParams threeParams;
	private LinearLayout.LayoutParams twoParams;
	private LinearLayout.LayoutParams oneParams;

	public PriceFilterView(final Context context, final int scale) {
		super(context);

		this.scale = scale;

		this.setOrientation(LinearLayout.HORIZONTAL);
		rowContainer = new LinearLayout(this.getContext());
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		all = new LinearLayout(this.getContext());
		all.setOrientation(LinearLayout.HORIZONTAL);
		four = new LinearLayout(this.getContext());
		four.setOrientation(LinearLayout.HORIZONTAL);
		three = new LinearLayout(this.getContext());
		three.setOrientation(LinearLayout.HORIZONTAL);
		two = new LinearLayout(this.getContext());
		two.setOrientation(LinearLayout.HORIZONTAL);
		one = new LinearLayout(this.getContext());
		one.setOrientation(LinearLayout.HORIZONTAL);

		rowContainerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// One separate, identically sized LayoutParams per cell.
		allParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		fourParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		threeParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		twoParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		oneParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));

		all.setGravity(Gravity.CENTER);

		TextView allText = new TextView(this.getContext());
		allText.setText("全部");
		// The 全部 label is 8sp, so it follows the system font scale and not the scale field.
		allText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		allText.setGravity(Gravity.CENTER);
		all.addView(allText);

		// These helpers dereference four, three and two, so they must run after those containers
		// are created above.
		addFourIcons();

		addThreeIcons();

		addTwoIcons();

		// The one-icon cell is built inline in the same way as the helpers, with a count of 1.
		one.setGravity(Gravity.CENTER);

		ImageView iconView = new ImageView(this.getContext());
		LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
				AppUtils.scaleWidth800(iconSize, this.scale),
				AppUtils.scaleWidth800(iconSize, this.scale));
		iconView.setImageResource(R.drawable.filter_icon_price);
		one.addView(iconView, oneIconViewParams);

		// Cells run from one icon to four, with 全部 last.
		rowContainer.addView(one, oneParams);
		rowContainer.addView(two, twoParams);
		rowContainer.addView(three, threeParams);
		rowContainer.addView(four, fourParams);
		rowContainer.addView(all, allParams);

		this.addView(rowContainer, rowContainerParams);
	}

	/**
	 * Each icon gets its own ImageView and LayoutParams, because a view can have only one parent.
	 */
	private void addTwoIcons() {
		two.setGravity(Gravity.CENTER);
		for (int j = 0; j < 2; j++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_price);
			two.addView(iconView, oneIconViewParams);
		}
	}

	/**
	 * Same pattern as addTwoIcons with three icons.
	 */
	private void addThreeIcons() {
		three.setGravity(Gravity.CENTER);
		for (int j = 0; j < 3; j++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_price);
			three.addView(iconView, oneIconViewParams);
		}
	}

	/**
	 * Same pattern with four icons; the widest icon strip must fit inside the scaled 96-unit cell.
	 */
	private void addFourIcons() {
		four.setGravity(Gravity.CENTER);
		for (int j = 0; j < 4; j++) {
			ImageView iconView = new ImageView(this.getContext());
			LinearLayout.LayoutParams oneIconViewParams = new LinearLayout.LayoutParams(
					AppUtils.scaleWidth800(iconSize, this.scale),
					AppUtils.scaleWidth800(iconSize, this.scale));
			iconView.setImageResource(R.drawable.filter_icon_price);
			four.addView(iconView, oneIconViewParams);
		}
	}
}
