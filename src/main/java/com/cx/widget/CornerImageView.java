/*
 * Wraps one ImageView that fills the layout and shows the corners drawable; MenuItemView stacks it
 * over a menu row.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimeto.xyz.R;

@SuppressLint("ResourceAsColor")
public final class CornerImageView extends LinearLayout {
	
	/**
	 * Field initializers run after super(context) returns, so getContext() already returns the
	 * context here.
	 */
	private ImageView imageView = new ImageView(getContext());

	public CornerImageView(Context context) {
		super(context);
		
		this.imageView.setImageResource(R.drawable.corners);
		addView(this.imageView, new LinearLayout.LayoutParams(-1, -1));
	}

}
