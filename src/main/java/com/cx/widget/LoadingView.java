package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

/**
 * Loading message view
 */
public final class LoadingView extends BaseLinearLayout {

	// scale
	private int scale;

	// layout params
	private LinearLayout.LayoutParams textParams;
	
	// loading message text
	private LinkifyTextView messageText;

	/**
	 * constructor for the list view
	 * 
	 * @param context
	 *            the context of the caller
	 * @param scale
	 *            scale
	 */
	public LoadingView(Context context, int scale) {
		super(context);

		// scale
		this.scale = scale;

		// create text view instance
		messageText = new LinkifyTextView(this.getContext());

		// create layout params
		textParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(592, this.scale),
				AppUtils.scaleSize(64, this.scale));

		// add text view to the linear layout
		this.addView(messageText, textParams);

		// The message sits centered in a fixed 592x64 design-unit box.
		messageText.setTextSize(Constants.captionTextSize);
		messageText.setTextColor(Color.GRAY);
		messageText.getPaint().setFakeBoldText(true);
		messageText.setGravity(Gravity.CENTER);
		messageText.setText("正在载入 ......");
	}

	/**
	 * method to set up the visibility of this view
	 * 
	 * @param visibility
	 *            the new visibility
	 */
	public final void setLoadingVisible(int visibility) {
		// Passes the value straight to setVisibility; expects View.VISIBLE, INVISIBLE or GONE.
		this.setVisibility(visibility);
	}
}
