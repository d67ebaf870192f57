/*
 * A LinearLayout holding one ImageView that fills it and shows the onselect drawable;
 * IconLabelView stretches it over its whole tile and puts its click handler on it.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.brimeto.xyz.R;

@SuppressLint("ResourceAsColor")
public final class CheckedIconView extends LinearLayout {

	private ImageView checkIcon;

	public CheckedIconView(Context context) {
		super(context);
		this.checkIcon = new ImageView(getContext());
		this.checkIcon.setImageResource(R.drawable.onselect);
		addView(this.checkIcon, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
