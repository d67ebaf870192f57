/*
 * Draws a horizontal dashed line by repeating one 8x2-pixel image until the requested length is
 * covered.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class DashedLineView extends LinearLayout {
	private int totalLength;
	private int segmentWidth = 8;
	private int segmentHeight = 2;

	public DashedLineView(Context context, int length) {
		super(context);

		setOrientation(HORIZONTAL);
		totalLength = length;
		// Adds one segment for each started 8 pixels: a length of 20 adds segments at 0, 8 and 16,
		// three in all (24 px). A zero or negative length adds none.
		for (int i = 0; i < totalLength; i += segmentWidth) {
			ImageView view = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					segmentWidth, segmentHeight);
			view.setImageResource(R.drawable.cutline_transportation);
			addView(view, params);
		}
	}
}
