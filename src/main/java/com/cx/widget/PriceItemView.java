/*
 * Builds a 128-high filter row with a price label on the left and, on the right, a slider block
 * that stacks a ScrollBarView over a PriceFilterView. The ScrollBarView is created first and
 * passed into the SliderView that becomes the right-hand column, which then holds the slider
 * inside a centring wrapper. A thin cut-line image is laid over the bottom edge. Sizes are base
 * values passed through AppUtils.scaleSize with the constructor's scale, except the cut-line
 * height, which comes from AppUtils.scaleFromReference.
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

@SuppressLint("ViewConstructor")
public final class PriceItemView extends LinearLayout {
    private RelativeLayout root;
    private LinearLayout contentRow;
    private LinearLayout labelContainer;
    /**
     * The same instance is both handed to the SliderView constructor and added to sliderWrapper
     * below.
     */
    private ScrollBarView slider;
    /**
     * Declared as a LinearLayout but holds a SliderView, so the layout calls below go through the
     * LinearLayout API.
     */
    private LinearLayout sliderRow;
    private LinearLayout sliderWrapper;
    private TextView priceLabel;
    private PriceFilterView statusView;
    private ImageView cutline;

    private LinearLayout.LayoutParams rootParams;
    private LinearLayout.LayoutParams rowParams;
    private LinearLayout.LayoutParams contentParams;
    private LinearLayout.LayoutParams sliderRowParams;
    private LinearLayout.LayoutParams labelParams;
    private LinearLayout.LayoutParams sliderParams;
    private LinearLayout.LayoutParams statusParams;
    private RelativeLayout.LayoutParams cutlineParams;

    private int scale;

    public PriceItemView(Context context, int scale) {
        super(context);
        this.scale = scale;
        root = new RelativeLayout(getContext());
        contentRow = new LinearLayout(getContext());
        labelContainer = new LinearLayout(getContext());
        slider = new ScrollBarView(getContext());
        sliderRow = new SliderView(getContext(), this.scale, slider);
        sliderWrapper = new LinearLayout(getContext());

        priceLabel = new TextView(getContext());
        priceLabel = new TextView(getContext());
        statusView = new PriceFilterView(getContext(), this.scale);
        cutline = new ImageView(getContext());
        rootParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                AppUtils.scaleSize(128, this.scale));
        // The left column is 96 wide and the right one 480, so the two sit side by side across the
        // row at full height.
        rowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(96, this.scale),
                AppUtils.scaleSize(128, this.scale));
        contentParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(480, this.scale),
                AppUtils.scaleSize(128, this.scale));
        sliderRowParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(480, this.scale),
                AppUtils.scaleSize(28, this.scale));

        // Margins of 32 left and 40 top place the 32-high label inside its 96 by 128 column,
        // ending 56 above the bottom.
        labelParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(96, this.scale),
                AppUtils.scaleSize(32, this.scale));
        labelParams.leftMargin = AppUtils.scaleSize(32, this.scale);
        labelParams.topMargin = AppUtils.scaleSize(40, this.scale);
        // The slider gets 412 of the 480-wide column, and the wrapper's CENTER_HORIZONTAL gravity
        // centres it.
        sliderParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(412, this.scale),
                AppUtils.scaleSize(28, this.scale));

        // Placed 14 below the 28-high slider strip, so the slider and status together take 28 plus
        // 14 plus 24, that is 66 of the 128 height.
        statusParams = new LinearLayout.LayoutParams(
                AppUtils.scaleSize(480, this.scale),
                AppUtils.scaleSize(24, this.scale));
        statusParams.topMargin = AppUtils.scaleSize(14, this.scale);

        // The height comes from scaleFromReference with columnCount rather than scaleSize with
        // scale, unlike every other size in this row.
        cutlineParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                AppUtils.scaleFromReference(2, Constants.columnCount));
        cutlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        priceLabel.setText("价格");
        priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        priceLabel.setTextColor(Constants.primaryTextColor);
        labelContainer.setOrientation(HORIZONTAL);
        labelContainer.addView(priceLabel, labelParams);

        sliderWrapper.setOrientation(LinearLayout.HORIZONTAL);
        sliderWrapper.setGravity(Gravity.CENTER_HORIZONTAL);
        sliderWrapper.addView(slider, sliderParams);

        sliderRow.setOrientation(LinearLayout.VERTICAL);
        sliderRow.setGravity(Gravity.CENTER);
        sliderRow.addView(sliderWrapper, sliderRowParams);
        sliderRow.addView(statusView, statusParams);

        contentRow.setOrientation(HORIZONTAL);
        contentRow.addView(labelContainer, rowParams);
        contentRow.addView(sliderRow, contentParams);
        contentRow.setBackgroundResource(R.drawable.menu_bg_m);
        // The same rootParams object serves both here and for adding root to this view, so both
        // use full width and 128 height.
        root.addView(contentRow, rootParams);
        // Added after contentRow, so the RelativeLayout draws the cut line on top of the row's
        // bottom edge.
        root.addView(cutline, cutlineParams);
        cutline.setBackgroundResource(R.drawable.menu_item_cutline);
        this.addView(root, rootParams);
    }
}
