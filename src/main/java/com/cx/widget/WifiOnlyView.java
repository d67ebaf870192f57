/*
 * Builds a single row with a centred Wi-Fi icon box on the left and the label 只用Wi-Fi上网 on the
 * right. Both parts share a scaled row height. The icon is always set to the off drawable, and
 * nothing here changes it or responds to taps.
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

public final class WifiOnlyView extends LinearLayout {

	/**
	 * Unscaled units, each passed with scale through AppUtils.scaleSize; the row is 80 plus 240
	 * units wide.
	 */
	private int iconBoxWidth = 80;
	private int rowHeight = 96;
	private int iconWidth = 32;
	private int iconHeight = 32;

	private int labelWidth = 240;

	private LinearLayout contentRow;
	private LinearLayout iconBox;
	private ImageView wifiIcon;
	private TextView label;

	private LinearLayout.LayoutParams matchParams;
	private LinearLayout.LayoutParams iconBoxParams;
	private LinearLayout.LayoutParams iconParams;
	private LinearLayout.LayoutParams labelParams;

	private int scale;

	public WifiOnlyView(Context context, int scale) {
		super(context);

		this.scale = scale;

		contentRow = new LinearLayout(getContext());
		iconBox = new LinearLayout(getContext());
		wifiIcon = new ImageView(getContext());
		label = new TextView(getContext());

		matchParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		iconBoxParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(iconBoxWidth, this.scale),
				AppUtils.scaleSize(rowHeight, this.scale));
		iconParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(iconWidth, this.scale),
				AppUtils.scaleSize(iconHeight, this.scale));
		labelParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(labelWidth, this.scale),
				AppUtils.scaleSize(rowHeight, this.scale));

		// The box is larger than the 32-unit icon, and centre gravity keeps the icon in its
		// middle.
		iconBox.setGravity(Gravity.CENTER);
		wifiIcon.setImageResource(R.drawable.icon_wifionly_off);
		iconBox.addView(wifiIcon, iconParams);

		contentRow.setOrientation(LinearLayout.HORIZONTAL);
		contentRow.addView(iconBox, iconBoxParams);
		contentRow.addView(label, labelParams);

		// 16sp text follows the system font scale; vertical centring aligns it with the icon box,
		// which has the same height.
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		label.setGravity(Gravity.CENTER_VERTICAL);
		label.setText("只用Wi-Fi上网");

		// The row fills this view, which keeps the LinearLayout default horizontal orientation.
		addView(contentRow, matchParams);
	}

}
