package com.cx.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brimeto.util.AppUtils;

/**
 * Pins the card title to 88 scaled units after each layout pass, first collapsing it to one line
 * when its measured height exceeds the 88-unit reference.
 */
final class CardTitleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private PoiBlogItemView card;

	/**
	 * Instantiates a new card title layout listener.
	 *
	 * @param card the card
	 */
	CardTitleLayoutListener(PoiBlogItemView card) {
		this.card = card;
	}

	/* (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 */
	public final void onGlobalLayout() {

		if (card.titleText.getMeasuredHeight()>
            AppUtils.scaleFromReference(88, card.density))
        {
        	card.titleText.setSingleLine();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)card.titleText.getLayoutParams();
        int height = AppUtils.scaleSize(88, card.density);
        // Setting the same height again would lay the card out again on every layout.
        if (params.height != height) {
            params.height = height;
            card.titleText.setLayoutParams(params);
        }
	}

}
