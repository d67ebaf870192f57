/*
 * Builds a fixed-height navigation bar as a horizontal row of five slots: back, prev, next,
 * refresh and share. The row sits with a thin divider inside a relative content layout over the
 * bar background. Each slot is a relative container holding a CancelIconLayout and an inner row
 * with the slot's image, both placed with the same centred params so they overlap. Only the back
 * slot gets a click handler here, and it finishes the activity passed in. The refresh, prev, next
 * and share containers are handed out through getters. showRefresh and showProgress switch the
 * refresh slot between its image and a spinner.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class ToolBar extends LinearLayout {

	// refresh button id
	private int refreshButtonId = 3;

	// back button id
	private int backButtonId = 1;

	/**
	 * Package-private so BackClickListener can reach it. It is assigned in the constructor before
	 * the listener is attached, so a click always finds it set.
	 */
	Activity activity;

	// scale
	private int scale;

	// layouts
	private RelativeLayout contentLayout;
	/**
	 * Horizontal row holding the five slot containers in the order back, prev, next, refresh,
	 * share.
	 */
	private LinearLayout toolbarRow;

	// back widgets
	private RelativeLayout backContainer;
	private CancelIconLayout backIcon;
	private ImageView backImage;

	// prev widgets
	private RelativeLayout prevContainer;
	private CancelIconLayout prevIcon;
	private LinearLayout prevRow;
	private ImageView prevImage;

	// next widgets
	private RelativeLayout nextContainer;
	private CancelIconLayout nextIcon;
	private LinearLayout nextRow;
	private ImageView nextImage;

	// refresh widgets
	private RelativeLayout refreshContainer;
	private CancelIconLayout refreshIcon;
	private RelativeLayout refreshRow;
	private ImageView refreshImage;

	// share widgets
	private RelativeLayout shareContainer;
	private CancelIconLayout shareIcon;
	private LinearLayout shareRow;
	private ImageView shareImage;

	private ImageView divider;
	/**
	 * The spinner sits in the refresh slot in place of the refresh image. It is never hidden
	 * during construction, so the slot shows progress until showRefresh is called.
	 */
	private ProgressBar progressBar;
	/**
	 * Centring row that wraps the back image inside the back slot.
	 */
	private LinearLayout loadingRow;

	// layout params
	private LinearLayout.LayoutParams barParams;
	private LinearLayout.LayoutParams toolbarParams;

	private LinearLayout.LayoutParams backParams;
	private RelativeLayout.LayoutParams backIconParams;
	private LinearLayout.LayoutParams backImageParams;

	private LinearLayout.LayoutParams prevParams;
	private RelativeLayout.LayoutParams prevIconParams;
	private LinearLayout.LayoutParams prevImageParams;

	private LinearLayout.LayoutParams nextParams;
	private RelativeLayout.LayoutParams nextIconParams;
	private LinearLayout.LayoutParams nextImageParams;

	private LinearLayout.LayoutParams refreshParams;
	private RelativeLayout.LayoutParams refreshIconParams;
	private RelativeLayout.LayoutParams refreshImageParams;

	private LinearLayout.LayoutParams shareParams;
	private RelativeLayout.LayoutParams shareIconParams;
	private LinearLayout.LayoutParams shareImageParams;

	private LinearLayout.LayoutParams dividerParams;

	/**
	 * constructor
	 * 
	 * @param context
	 *            the context of the caller
	 * @param scale
	 *            scale
	 * @param activity
	 *            the caller activity, finished when the back button is clicked
	 */
	public ToolBar(Context context, int scale, Activity activity) {
		super(context);

		this.setBackgroundResource(R.drawable.navi_bg);

		this.scale = scale;
		this.activity = activity;

		contentLayout = new RelativeLayout(getContext());
		toolbarRow = new LinearLayout(getContext());

		backContainer = new RelativeLayout(getContext());
		backIcon = new CancelIconLayout(getContext());
		backImage = new ImageView(getContext());

		prevContainer = new RelativeLayout(getContext());
		prevIcon = new CancelIconLayout(getContext());
		prevRow = new LinearLayout(getContext());
		prevImage = new ImageView(getContext());

		nextContainer = new RelativeLayout(getContext());
		nextIcon = new CancelIconLayout(getContext());
		nextRow = new LinearLayout(getContext());
		nextImage = new ImageView(getContext());

		refreshContainer = new RelativeLayout(getContext());
		refreshIcon = new CancelIconLayout(getContext());
		refreshRow = new RelativeLayout(getContext());
		refreshImage = new ImageView(getContext());

		shareContainer = new RelativeLayout(getContext());
		shareIcon = new CancelIconLayout(getContext());
		shareRow = new LinearLayout(getContext());
		shareImage = new ImageView(getContext());

		divider = new ImageView(getContext());

		progressBar = new ProgressBar(getContext());
		loadingRow = new LinearLayout(getContext());

		// The listener keeps a reference to this bar and reads its activity only at click time.
		backContainer.setOnClickListener(new BackClickListener(this));

		// set view id
		backContainer.setId(backButtonId);
		// The back container gets id 1 and the refresh container id 3. Both are plain small
		// integers set by hand.
		refreshContainer.setId(refreshButtonId);

		// generate layout params
		barParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(88, scale));
		toolbarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// Each slot is 96 by 88 base units, so its height equals the bar's 88-unit height. Prev,
		// next, refresh and share also get a 40-unit left margin.
		backParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(88, scale));
		backIconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, scale),
				AppUtils.scaleSize(64, scale));
		backImageParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(48, scale),
				AppUtils.scaleSize(48, scale));
		// Centring is set once on backIconParams, which both the icon and the image row use, so
		// both end up centred in the back slot.
		backIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		prevParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(88, scale));
		prevParams.leftMargin = AppUtils.scaleSize(40, scale);
		prevIconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, scale),
				AppUtils.scaleSize(64, scale));
		prevIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The prev and next arrows are 24 by 36, narrower than the 48-unit square images of the
		// back, refresh and share slots.
		prevImageParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(24, scale),
				AppUtils.scaleSize(36, scale));

		nextParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(88, scale));
		nextParams.leftMargin = AppUtils.scaleSize(40, scale);
		nextIconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, scale),
				AppUtils.scaleSize(64, scale));
		nextIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		nextImageParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(24, scale),
				AppUtils.scaleSize(36, scale));

		refreshParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(88, scale));
		refreshParams.leftMargin = AppUtils.scaleSize(40, scale);
		refreshIconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, scale),
				AppUtils.scaleSize(64, scale));
		refreshIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		refreshImageParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(48, scale),
				AppUtils.scaleSize(48, scale));
		// The refresh image params also centre, because the same object later positions the
		// progress bar inside the relative refresh row.
		refreshImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		shareParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(96, scale),
				AppUtils.scaleSize(88, scale));
		shareParams.leftMargin = AppUtils.scaleSize(40, scale);
		shareIconParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(64, scale),
				AppUtils.scaleSize(64, scale));
		shareIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		shareImageParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(48, scale),
				AppUtils.scaleSize(48, scale));

		dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils
				.scaleSize(2, scale));

		// build up back container widget
		loadingRow.setGravity(Gravity.CENTER);
		loadingRow.addView(backImage, backImageParams);

		backContainer.addView(backIcon, backIconParams);
		// The image row is added after the icon, so it is drawn above the icon in the relative
		// container.
		backContainer.addView(loadingRow, backIconParams);

		backImage.setImageResource(R.drawable.bar_item_back);

		// build up prev container widget
		prevRow.addView(prevImage, prevImageParams);
		prevRow.setGravity(Gravity.CENTER);
		prevContainer.setGravity(Gravity.CENTER);

		// The prev, next and share slots follow the same stacking as the back slot: icon first,
		// then the image row over it.
		prevContainer.addView(prevIcon, prevIconParams);
		prevContainer.addView(prevRow, prevIconParams);

		prevImage.setImageResource(R.drawable.bar_item_prev);

		// build up next container widget
		nextRow.setGravity(Gravity.CENTER);
		nextRow.addView(nextImage, nextImageParams);
		nextContainer.setGravity(Gravity.CENTER);

		nextContainer.addView(nextIcon, nextIconParams);
		nextContainer.addView(nextRow, nextIconParams);

		nextImage.setImageResource(R.drawable.bar_item_next);

		// build up refresh container widget
		refreshRow.setGravity(Gravity.CENTER);
		refreshRow.addView(refreshImage, refreshImageParams);
		// The image and the spinner share refreshImageParams, so they sit centred on the same
		// spot. After either show method runs, exactly one of the two is visible.
		refreshRow.addView(progressBar, refreshImageParams);
		refreshContainer.addView(refreshIcon, refreshIconParams);
		refreshContainer.addView(refreshRow, refreshIconParams);

		refreshImage.setImageResource(R.drawable.bar_item_refresh);
		// The image and its icon start hidden while the spinner stays visible, which is the same
		// state showProgress produces.
		refreshImage.setVisibility(GONE);
		refreshIcon.setVisibility(GONE);

		// build up share container widget
		shareRow.setGravity(Gravity.CENTER);
		shareRow.addView(shareImage, shareImageParams);

		shareContainer.addView(shareIcon, shareIconParams);
		shareContainer.addView(shareRow, shareIconParams);

		shareImage.setImageResource(R.drawable.bar_item_share);

		// add back prev next share refresh container widgets to the toolbar
		toolbarRow.setOrientation(HORIZONTAL);
		toolbarRow.addView(backContainer, backParams);
		// The weight is set after addView. The view holds this same params object, so the weight
		// still applies on the next layout pass.
		backParams.weight = 1f;

		// INVISIBLE, rather than GONE, keeps the space of the prev and next slots, so refresh and
		// share keep their positions while those two are hidden.
		prevContainer.setVisibility(RelativeLayout.INVISIBLE);
		nextContainer.setVisibility(RelativeLayout.INVISIBLE);

		toolbarRow.addView(prevContainer, prevParams);
		prevParams.weight = 1f;

		// Next gets no weight, so it stays at its 96-unit width. Back, prev, refresh and share
		// split the leftover width equally on top of their own 96 units.
		toolbarRow.addView(nextContainer, nextParams);

		toolbarRow.addView(refreshContainer, refreshParams);
		refreshParams.weight = 1f;

		toolbarRow.addView(shareContainer, shareParams);
		shareParams.weight = 1f;

		// add toolbar row layout to the content layout
		contentLayout.addView(toolbarRow, toolbarParams);

		// add cutline to the content layout and content layout to the root layout
		contentLayout.addView(divider, dividerParams);
		// The divider was added last with no position rule, so the relative content layout puts it
		// at its top-left, over the row. The whole content layout is then added at the scaled
		// 88-unit bar height.
		addView(contentLayout, barParams);
	}

	/**
	 * Returns the live container rather than a copy, so any handler or visibility change a caller
	 * applies shows in the bar directly.
	 */
	public final RelativeLayout getRefreshContainer() {
		return this.refreshContainer;
	}

	/**
	 * Shows the refresh image and its icon and hides the spinner. showProgress does the exact
	 * reverse, and repeating either call changes nothing further.
	 */
	public final void showRefresh() {
		refreshImage.setVisibility(VISIBLE);
		refreshIcon.setVisibility(VISIBLE);

		progressBar.setVisibility(GONE);
	}

	public final void showProgress() {
		refreshImage.setVisibility(GONE);
		refreshIcon.setVisibility(GONE);

		progressBar.setVisibility(VISIBLE);
	}

	/**
	 * The prev and next containers start INVISIBLE, and nothing in this class makes them visible,
	 * so showing them is left to whoever holds these references.
	 */
	public final RelativeLayout getPrevContainer() {
		return prevContainer;
	}

	public final RelativeLayout getNextContainer() {
		return nextContainer;
	}

	/**
	 * The share slot is the only slot that is visible from the start and has no handler attached
	 * here.
	 */
	public final RelativeLayout getShareContainer() {
		return shareContainer;
	}
}
