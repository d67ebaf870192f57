/*
 * Builds a fixed, non-interactive row of five equal-sized distance options, laid out as 500 M, 1
 * KM, 2 KM, 5 KM, then 全部 (all). Each option is a centring LinearLayout holding one 8sp TextView.
 * Every cell is sized from the same unscaled item width and height, passed through
 * AppUtils.scaleSize with the given scale. No selection state or click handling exists here.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;

/**
 * Only a code-built constructor exists, so the lint warning about missing XML constructors is
 * suppressed.
 */
@SuppressLint("ViewConstructor")
public final class DistanceFilterView extends LinearLayout {
	/**
	 * Shared by all five cells; at any scale the row is five times the scaled width.
	 */
	private int itemWidth = 96;
	private int itemHeight = 24;
	
	private int scale;
	
	private LinearLayout rowContainer;
	private LinearLayout all;
	private LinearLayout d5;
	private LinearLayout d2;
	private LinearLayout d1;
	private LinearLayout d500;
	
	private LinearLayout.LayoutParams rowContainerParams;
	private LinearLayout.LayoutParams allParams;
	private LinearLayout.LayoutParams d5Params;
	private LinearLayout.LayoutParams d2Params;
	private LinearLayout.LayoutParams d1Params;
	private LinearLayout.LayoutParams d500Params;
	
	public DistanceFilterView(final Context context, final int scale) {
		super(context);
		
		this.scale = scale;
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		rowContainer = new LinearLayout(this.getContext());
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		all = new LinearLayout(this.getContext());
		all.setOrientation(LinearLayout.HORIZONTAL);
		d5 = new LinearLayout(this.getContext());
		d5.setOrientation(LinearLayout.HORIZONTAL);
		d2 = new LinearLayout(this.getContext());
		d2.setOrientation(LinearLayout.HORIZONTAL);
		d1 = new LinearLayout(this.getContext());
		d1.setOrientation(LinearLayout.HORIZONTAL);
		d500 = new LinearLayout(this.getContext());
		d500.setOrientation(LinearLayout.HORIZONTAL);
		
		rowContainerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Five LayoutParams with identical sizes are created, one per option cell.
		allParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		d5Params = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		d2Params = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		d1Params = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		d500Params = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(itemWidth, this.scale), AppUtils.scaleSize(itemHeight, this.scale));
		
		all.setGravity(Gravity.CENTER);
		
		TextView allText = new TextView(this.getContext());
		allText.setText("全部");
		// Text size is given in sp, so it follows the system font scale and not the scale field.
		allText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		allText.setGravity(Gravity.CENTER);
		all.addView(allText);
		
		d5.setGravity(Gravity.CENTER);
		TextView d5Text = new TextView(this.getContext());
		d5Text.setText("5 KM");
		d5Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		// The distance labels are set to gray, while the 全部 label keeps the TextView default
		// colour.
		d5Text.setTextColor(Color.GRAY);
		d5.addView(d5Text);
		
		d2.setGravity(Gravity.CENTER);
		TextView d2Text = new TextView(this.getContext());
		d2Text.setText("2 KM");
		d2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		d2Text.setTextColor(Color.GRAY);
		d2.addView(d2Text);
		
		d1.setGravity(Gravity.CENTER);
		TextView d1Text = new TextView(this.getContext());
		d1Text.setText("1 KM");
		d1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		d1Text.setTextColor(Color.GRAY);
		d1.addView(d1Text);
		
		d500.setGravity(Gravity.CENTER);
		TextView d500Text = new TextView(this.getContext());
		d500Text.setText("500 M");
		d500Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
		d500Text.setTextColor(Color.GRAY);
		d500.addView(d500Text);
		
		// Insertion order fixes the left-to-right order, shortest distance first and 全部 last; it
		// differs from the order in which the fields are declared.
		rowContainer.addView(d500, d500Params);
		rowContainer.addView(d1, d1Params);
		rowContainer.addView(d2, d2Params);
		rowContainer.addView(d5, d5Params);
		rowContainer.addView(all, allParams);
		
		this.addView(rowContainer, rowContainerParams);
	}
}
