/*
 * Builds a single 128-unit row with a fixed caption on the left and, on the right, a ScrollBarView
 * above a RateFilterView, with a thin cutline along the bottom edge. All the work happens in the
 * constructor. Children are created first, then given scaled LayoutParams, and finally nested from
 * the innermost outward into contentRoot. Every dimension except the cutline height passes through
 * AppUtils.scaleSize with the scale argument.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

/**
 * The Class ReviewPanel.
 */
@SuppressLint("ViewConstructor")
public final class ReviewPanel extends LinearLayout {
	
	private RelativeLayout contentRoot;
	private LinearLayout.LayoutParams fillParams;
	
	private LinearLayout row;
	private LinearLayout.LayoutParams rowParams;
	   
	private LinearLayout titleRow;
	private LinearLayout.LayoutParams iconParams;
	
	private LinearLayout ratingContainer;
	private LinearLayout.LayoutParams ratingRowParams;
	
	private ImageView cutline;
	private RelativeLayout.LayoutParams cutlineParams;

	private LinearLayout.LayoutParams ratingBarParams;
	private ScrollBarView ratingBar;
		
	private LinearLayout ratingRow;
	
	private RateFilterView reviewSection;
	private LinearLayout.LayoutParams reviewParams;
	
	/**
	 * Used in every AppUtils.scaleSize call here, and passed to SliderView and RateFilterView.
	 */
	private int screenScale;
	private TextView titleText;
	private LinearLayout.LayoutParams titleParams;

	/**
	 * Instantiates a new review panel.
	 *
	 * @param context the context
	 * @param scale the scale
	 */
	public ReviewPanel(Context context, int scale) {
		super(context);
		this.screenScale = scale;
		contentRoot = new RelativeLayout(getContext());
	    row = new LinearLayout(getContext());
	    titleRow = new LinearLayout(getContext());
	    ratingBar = new ScrollBarView(getContext());
	    // ratingContainer is a SliderView constructed with ratingBar; ratingBar is also placed
	    // inside it through ratingRow below.
	    ratingContainer  = new SliderView(getContext(), screenScale, ratingBar);
	    titleText = new TextView(getContext());
	    ratingRow = new LinearLayout(getContext());
	    titleText = new TextView(getContext());
	    reviewSection = new RateFilterView(getContext(), screenScale);
	    cutline = new ImageView(getContext());

	    // Reused for both contentRoot and row, giving each the full width and a height of 128
	    // units.
	    fillParams = new LinearLayout.LayoutParams
	    		(LinearLayout.LayoutParams.MATCH_PARENT, 
	    				AppUtils.scaleSize(128,screenScale));

	    // The left column is 96 wide; together with the 480-wide right column, the row content is
	    // 576 units.
	    iconParams =
	    		new LinearLayout.LayoutParams(
	    				AppUtils.scaleSize(96,screenScale), 
	    				AppUtils.scaleSize(128,screenScale));

	    rowParams =
	    		new LinearLayout.LayoutParams(AppUtils.scaleSize(480,screenScale), 
	    				AppUtils.scaleSize(128,screenScale));

	    ratingRowParams =
	    		new LinearLayout.LayoutParams(AppUtils.scaleSize(480,screenScale), 
	    				AppUtils.scaleSize(28,screenScale));

	    // The caption starts 40 units down, so its 32-unit height ends at 72 inside the 128-unit
	    // row.
	    titleParams =
	    		new LinearLayout.LayoutParams(
	    				AppUtils.scaleSize(96,screenScale), 
	    				AppUtils.scaleSize(32,screenScale));
	    titleParams.leftMargin =
	    AppUtils.scaleSize(32,screenScale);
	    titleParams.topMargin =
	    AppUtils.scaleSize(40,screenScale);
	    

	    // The bar is 412 wide and centred in the 480-wide ratingRow, which leaves 34 units on each
	    // side.
	    ratingBarParams =
	    		new LinearLayout.LayoutParams(
	    				AppUtils.scaleSize(412,screenScale), 
	    				AppUtils.scaleSize(28,screenScale));

	    // The stacked height is 28 + 14 + 24 = 66. Centred in 128 by ratingContainer's gravity, it
	    // starts 31 units down.
	    reviewParams =
	    		new LinearLayout.LayoutParams(
	    				AppUtils.scaleSize(480,screenScale), 
	    				AppUtils.scaleSize(24,screenScale));

	    reviewParams.topMargin = 
	    		AppUtils.scaleSize(14,screenScale);
		  
	    
	    // The cutline height comes from AppUtils.scaleFromReference against Constants.canvasWidth,
	    // not from screenScale.
	    cutlineParams =
	    			new RelativeLayout.LayoutParams
	    			(RelativeLayout.LayoutParams.MATCH_PARENT, 
	    					AppUtils.scaleFromReference(2, Constants.canvasWidth));
	    // Pins the cutline to the bottom edge; it is added after row, so it is drawn over the
	    // row's bottom.
	    cutlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    
	    titleText.setText("评价");
	    // Sized in SP, so the caption follows the system font scale.
	    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
	    titleText.setTextColor(Constants.primaryTextColor);
	    
	    titleRow.setOrientation(LinearLayout.HORIZONTAL);
	    titleRow.addView(titleText, titleParams);
	    
	    ratingRow.setOrientation(LinearLayout.HORIZONTAL);
	    ratingRow.setGravity(Gravity.CENTER_HORIZONTAL);
	    ratingRow.addView(ratingBar, ratingBarParams);	
	    ratingContainer.setOrientation(LinearLayout.VERTICAL);
	    ratingContainer.setGravity(Gravity.CENTER);
	    ratingContainer.addView(ratingRow, ratingRowParams);
	    ratingContainer.addView(reviewSection, reviewParams);
	    
	    row.setOrientation(LinearLayout.HORIZONTAL);
	    // Title column first, then the rating column, left to right.
	    row.addView(titleRow, iconParams);
	    row.addView(ratingContainer, rowParams);
	    row.setBackgroundResource(R.drawable.menu_bg_m);

	    contentRoot.addView(row, fillParams);
	    contentRoot.addView(cutline, cutlineParams);
	    cutline.setBackgroundResource(R.drawable.menu_item_cutline);
	    // fillParams again, so the whole panel is full width and 128 units tall.
	    this.addView(contentRoot, fillParams);

            
	}
}
