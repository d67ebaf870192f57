/*
 * Keeps the PagerView locked while a scroll animation runs. When the animation recorded as
 * lastAnimation ends, it reports the range from anchor to focus to the adapter and moves the
 * anchor.
 */
package com.cx.widget;

import android.view.animation.Animation;

final class ScrollAnimationListener implements Animation.AnimationListener {
	private PagerView pagerView;
	
	ScrollAnimationListener(PagerView view){
		this.pagerView = view;
	}
	
	@Override
	public final void onAnimationStart(Animation arg0) {
		pagerView.locked = true;
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Any other ending animation, or a null adapter, leaves locked true.
		if (animation.toString().equalsIgnoreCase(pagerView.lastAnimation) && pagerView.adapter != null){
			pagerView.adapter.onRangeChanged(pagerView.anchorIndex, pagerView.focusIndex);
			pagerView.anchorIndex = pagerView.focusIndex;
			pagerView.locked = false;
		}
	}
}
