/*
 * Builds a fixed distance-filter row: a text label on the left and, on the right, a
 * ScrollBarLayout column holding a ScrollBarView above a DistanceFilterView, with a line image
 * along the bottom edge. Every view is created in the constructor and there are no methods to
 * change it afterwards. Sizes are design units passed to AppUtils.scaleSize with the width
 * argument.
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
public final class DistanceRowView extends LinearLayout {
	private RelativeLayout container;
	private LinearLayout contentRow;
	private LinearLayout.LayoutParams fullWidthParams;
	private LinearLayout labelRow;
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout.LayoutParams labelTextParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout infoColumn;
	private LinearLayout.LayoutParams infoParams;
	private LinearLayout iconRow;
	private LinearLayout.LayoutParams iconParams;
	private LinearLayout.LayoutParams progressParams;
	private TextView titleText;
	private RelativeLayout.LayoutParams dividerParams;
	private ImageView divider;
	private ScrollBarView distanceIcon;
	private DistanceFilterView progressBar;
	private int scale;

	public DistanceRowView(Context context, int width) {
		super(context);
		scale = width;
		container = new RelativeLayout(getContext());
		contentRow = new LinearLayout(getContext());
		labelRow = new LinearLayout(getContext());
		distanceIcon = new ScrollBarView(getContext());
		// The scroll-bar view is created first because ScrollBarLayout receives it in its
		// constructor; it is then also placed inside that layout through iconRow.
		infoColumn = new ScrollBarLayout(getContext(), scale, distanceIcon);
		titleText = new TextView(getContext());
		iconRow = new LinearLayout(getContext());
		titleText = new TextView(getContext());
		progressBar = new DistanceFilterView(getContext(), scale);
		divider = new ImageView(getContext());

		// These params are shared by contentRow inside container and by container inside this
		// view: full width (-1, MATCH_PARENT) and 128 units tall.
		fullWidthParams = new LinearLayout.LayoutParams(-1,
				AppUtils.scaleSize(128, scale));
		// The left label column (96) and the right column (480) make 576 units across, and each is
		// 128 units tall.
		labelParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(128, scale));
		contentParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(480, scale),
				AppUtils.scaleSize(128, scale));
		infoParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(480, scale),
				AppUtils.scaleSize(28, scale));
		labelTextParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(32, scale));
		// The label's 40-unit top margin plus its 32-unit height end at 72 units of the 128-unit
		// row.
		labelTextParams.leftMargin = AppUtils.scaleSize(32, scale);
		labelTextParams.topMargin = AppUtils.scaleSize(40, scale);
		iconParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(412, scale),
				AppUtils.scaleSize(28, scale));
		// The right column stacks 28 (icon row) + 14 margin + 24 (filter) = 66 units, which
		// infoColumn's CENTER gravity centres vertically in 128.
		progressParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(480, scale),
				AppUtils.scaleSize(24, scale));
		progressParams.topMargin = AppUtils.scaleSize(14, scale);

		// The divider height uses AppUtils.scaleFromReference with Constants.columnCount, not the
		// width argument. ALIGN_PARENT_BOTTOM draws it over the bottom edge of contentRow, since
		// both sit in the same RelativeLayout.
		dividerParams = new RelativeLayout.LayoutParams(
				-1,
				AppUtils.scaleFromReference(2,
						Constants.columnCount));
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		titleText.setText("距离");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setTextColor(Constants.primaryTextColor);
		labelRow.setOrientation(HORIZONTAL);
		labelRow.addView(titleText, labelTextParams);
		iconRow.setOrientation(HORIZONTAL);
		iconRow.setGravity(Gravity.CENTER_HORIZONTAL);
		iconRow.addView(distanceIcon, iconParams);
		infoColumn.setOrientation(VERTICAL);
		infoColumn.setGravity(Gravity.CENTER);
		infoColumn.addView(iconRow, infoParams);
		infoColumn.addView(progressBar, progressParams);
		contentRow.setOrientation(HORIZONTAL);
		contentRow.addView(labelRow, labelParams);
		contentRow.addView(infoColumn, contentParams);
		contentRow.setBackgroundResource(R.drawable.button_gray);
		container.addView(contentRow, fullWidthParams);
		container.addView(divider, dividerParams);
		divider.setBackgroundResource(R.drawable.line);
		addView(container, fullWidthParams);
	}
}
