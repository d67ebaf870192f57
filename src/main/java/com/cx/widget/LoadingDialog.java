/*
 * Builds a dialog, in the dialog style, that shows a centred progress spinner with a cancel icon
 * near the top-right corner. The constructor creates and nests every view and its layout params.
 * The view tree is only attached in onCreate, where the root becomes the content at a fixed square
 * size. Every base size is passed through AppUtils.scaleSize with the scale given to the
 * constructor.
 */
package com.cx.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

public final class LoadingDialog extends Dialog {

	private int titleWidth = 192;
	private int titleHeight = 192;

	private int cancelWidth = 40;
	private int cancelHeight = 40;
	
	private int spinnerWidth = 96;
	private int spinnerHeight = 96;
	
	private int cancelMargin = 8;
	
	private int scale;

	// root layout
	private LinearLayout rootLayout;

	// containers
	private RelativeLayout leftContainer;
	private RelativeLayout spinnerContainer;
	private ImageView cancelIcon;
	private ProgressBar progressBar;
	
	// layout params
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams contentParams;

	private RelativeLayout.LayoutParams cancelParams;
	private RelativeLayout.LayoutParams spinnerParams;
	
	private LinearLayout.LayoutParams iconParams;
	
	public LoadingDialog(Context context, int default_size, int scale) {
		super(context, R.style.dialog);

		this.scale = scale;
		
		rootLayout = new LinearLayout(getContext());
		leftContainer = new RelativeLayout(getContext());
		spinnerContainer = new RelativeLayout(getContext());
		cancelIcon = new ImageView(getContext());
		cancelIcon.setImageResource(R.drawable.bar_item_cancel);
		progressBar = new ProgressBar(getContext());

		// create layout params
		rootParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(titleWidth, this.scale),
				AppUtils.scaleSize(titleHeight, this.scale));
		
		contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// create layout params
		cancelParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(cancelWidth, this.scale),
				AppUtils.scaleSize(cancelHeight, this.scale));
		// The icon's wrapper is pinned to the right edge and inset by the scaled margin from both
		// the top and the right.
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelParams.rightMargin = AppUtils.scaleSize(cancelMargin, this.scale);
		cancelParams.topMargin = AppUtils.scaleSize(cancelMargin, this.scale);
		
		iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		spinnerParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(spinnerWidth, this.scale),
				AppUtils.scaleSize(spinnerHeight, this.scale));
		spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		// The icon fills its wrapper, so it is drawn at the wrapper's scaled 40 by 40 size.
		spinnerContainer.addView(cancelIcon, iconParams);
		
		leftContainer.addView(spinnerContainer, cancelParams);
		// The spinner is added after the wrapper, so where the two overlap the spinner is drawn on
		// top.
		leftContainer.addView(progressBar, spinnerParams);
		rootLayout.addView(leftContainer, contentParams);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing rootParams here gives the content its scaled 192 by 192 size.
		setContentView(rootLayout, rootParams);
	}

	/**
	 * Returns the same icon view that the dialog shows, so a listener set on it acts on the
	 * visible icon.
	 */
	public final ImageView getCancelIcon() {
		return this.cancelIcon;
	}
}
