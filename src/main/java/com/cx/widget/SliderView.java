package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.brimeto.util.AppUtils;

/*
 * Touch area of a slider; forwards touch positions to its ScrollBarView.
 */
@SuppressLint("ViewConstructor")
public final class SliderView extends LinearLayout {
	int step;

	boolean dragging = false;

	ScrollBarView listener;

	int scale;
	float touchStartX;
	float touchX;
	// horizontal offset of the slider track
	int offset;

	public SliderView(Context context, int scale, ScrollBarView listener) {
		super(context);		
		this.scale = scale;
		this.listener = listener;
		// Spacing between the five snap points, in the same units as the touch x.
		step = 103;

		// Half the spare width, which centres the 412-wide track in 480. Before scaling, (480 -
		// 412) / 2 = 34.
		offset = (AppUtils.scaleSize(480, this.scale) - AppUtils.scaleSize(412,
				this.scale)) / 2;
		
		setOnTouchListener(new SliderTouchListener(this));
	}	
}
