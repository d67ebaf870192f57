/*
 * Scale animation that repaints an osmdroid view on every frame. The constructor ignores its scale
 * and pivot arguments and always scales from 1 to 2 about the centre of the animated view.
 * getTransformation logs and posts an invalidate before delegating, so the view redraws while the
 * animation runs.
 */
package com.brimeto.util;

import android.util.Log;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public final class PulseAnimation extends ScaleAnimation {

	private org.osmdroid.views.b_2 view;

	public PulseAnimation(float fromX, float toX, float fromY, float toY,
			int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,
			org.osmdroid.views.b_2 view) {
		super(1, 2, 1, 2, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		this.view = view;
	}

	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
		Log.e("tag", "getTransformation" + scale);
		view.postInvalidate();
		return super.getTransformation(currentTime, outTransformation, scale);
	}
}
