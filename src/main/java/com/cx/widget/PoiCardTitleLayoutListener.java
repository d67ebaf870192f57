package com.cx.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brimeto.util.AppUtils;

/**
 * Same rule for PoiVideoCard: it reads titleView and screenScale, forces one line past 88
 * reference units, then fixes the height at 88.
 */
final class PoiCardTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private PoiVideoCard card;

	/**
	 * Instantiates a new card title layout listener.
	 *
	 * @param card the card
	 */
	PoiCardTitleLayoutListener(PoiVideoCard card) {
		this.card = card;
	}

	/* (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 */
	public final void onGlobalLayout() {

		if (card.titleView.getMeasuredHeight()>
            AppUtils.scaleFromReference(88, card.screenScale))
        {
        	card.titleView.setSingleLine();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)card.titleView.getLayoutParams();
        int height = AppUtils.scaleSize(88, card.screenScale);
        // Setting the same height again would lay the card out again on every layout.
        if (params.height != height) {
            params.height = height;
            card.titleView.setLayoutParams(params);
        }
	}

}
