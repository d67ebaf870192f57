/*
 * Builds an exit overlay: a full-size background tinted with Constants.overlayColor under a button
 * layer pinned to the bottom. The button shows a centred exit caption with a CheckedIconView over
 * it. Sizes scale against Constants.canvasWidth. The class sets no listeners itself; callers reach
 * the background and touch overlay through the two getters.
 */
package com.cx.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class ExitMenuView extends LinearLayout {
	private CheckedIconView touchOverlay;
	private ImageView backgroundView;
	private RelativeLayout buttonLayer;
	private TextView exitLabel;
	private RelativeLayout rootLayout;
	private boolean showBottomMargin;
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams backgroundParams;
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout.LayoutParams overlayParams;
	private RelativeLayout.LayoutParams buttonParams;
	/**
	 * Unscaled button size, converted by AppUtils.scaleSize in the constructor; changing these
	 * fields after construction has no effect.
	 */
	private int buttonWidth = 320;
	private int buttonHeight = 96;

	public ExitMenuView(Context context, boolean showBottomMargin) {
		super(context);
		this.showBottomMargin = showBottomMargin;
		this.rootLayout = new RelativeLayout(getContext());
		this.backgroundView = new ImageView(getContext());
		this.buttonLayer = new RelativeLayout(this.getContext());
		this.exitLabel = new TextView(getContext());
		this.touchOverlay = new CheckedIconView(this.getContext());
		this.rootParams = new LinearLayout.LayoutParams(-1, -1);
		if (this.showBottomMargin) {
			// When requested, a scaled bottom margin of 88 lifts the whole overlay, button
			// included, off the bottom edge.
			this.rootParams.bottomMargin = AppUtils.scaleSize(88, Constants.canvasWidth);
		}
		this.backgroundParams = new LinearLayout.LayoutParams(-1, -1);
		this.buttonParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(buttonWidth, Constants.canvasWidth), AppUtils.scaleSize(buttonHeight, Constants.canvasWidth));
		// Only a bottom rule is set, so RelativeLayout puts the button at the left edge.
		this.buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.labelParams = new LinearLayout.LayoutParams(-1, -1);
		this.overlayParams = new LinearLayout.LayoutParams(-1, -1);
		this.exitLabel.setText("退出");
		this.exitLabel.setTextSize(Constants.captionTextSize);
		this.exitLabel.setTextColor(Constants.primaryTextColor);
		this.exitLabel.setGravity(Gravity.CENTER);
		this.buttonLayer.addView(this.exitLabel, this.labelParams);
		// Added after the label, so it is drawn on top and takes the touches for the whole button.
		this.buttonLayer.addView(this.touchOverlay, this.overlayParams);
		this.buttonLayer.setBackgroundResource(R.drawable.menu_bg_m);
		this.backgroundView.setBackgroundColor(Constants.overlayColor);
		this.rootLayout.addView(this.backgroundView, this.backgroundParams);
		this.rootLayout.addView(this.buttonLayer, this.buttonParams);
		this.addView(this.rootLayout, this.rootParams);
	}

	public final ImageView getBackgroundView() {
		return backgroundView;
	}

	public final CheckedIconView getTouchOverlay() {
		return touchOverlay;
	}
}
