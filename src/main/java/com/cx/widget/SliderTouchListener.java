/*
 * Turns touches on a SliderView into setProgress and snapTo calls on its ScrollBarView. x is made
 * relative to the track by subtracting the slider's offset and a scaled 14-unit inset. Inside the
 * scaled 412-unit track, ACTION_DOWN starts a drag only near one of five step marks, a move of 5
 * or more from the down point also starts one, and ACTION_UP snaps to the release point. A release
 * outside the track snaps to the nearer end.
 */
package com.cx.widget;

import android.view.MotionEvent;
import android.view.View;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

final class SliderTouchListener implements View.OnTouchListener {
	private SliderView slider;

	SliderTouchListener(SliderView slider) {
		this.slider = slider;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		final float x = event.getX() - slider.offset
				- AppUtils.scaleSize(14, Constants.canvasWidth);
		
		if (x > 0 && x < AppUtils.scaleSize(412, slider.scale)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				slider.touchX = x;

				if (Math.abs(slider.touchX - slider.touchStartX) >= 5
						|| slider.dragging) {
					slider.dragging = true;
					if (x > 0 && x < AppUtils.scaleSize(412, slider.scale)) {
						slider.listener.setProgress(x);
					}
				}
				break;

			case MotionEvent.ACTION_DOWN:
				slider.touchStartX = x;

				// start dragging only when the touch is near one of the five steps
				for (int i = 0; i < 5; i++) {
					// With step 103, a touch at x=210 starts a drag because it lies within 25 of
					// mark 206, while x=150 does not.
					if (slider.step * i - 25 < x
							&& slider.step * i + 25 > x) {
						slider.dragging = true;
						break;
					} else {
						slider.dragging = false;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (slider.dragging) {
					slider.dragging = false;
					if ((int) x <= 0 || x >= AppUtils.scaleSize(412, slider.scale))
						break;

					slider.listener.setProgress(x);
					slider.listener.snapTo(x);
				}
				break;
			}
		} else {
			if (x < 0) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					slider.listener.snapTo(0);
				}
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					slider.listener.snapTo(AppUtils.scaleSize(412, slider.scale));
				}
			}
		}

		return true;
	}
}
