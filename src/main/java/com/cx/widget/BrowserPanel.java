package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.cx.adapters.BaseCardAdapter;
import com.cx.callback.PositionListener;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;

/**
 * Vertical stack of a ToolBar over a WebView. Above it are two translucent shades and a 320-unit
 * list pinned to the right, all hidden at start.
 */
@SuppressLint("ViewConstructor")
public final class BrowserPanel extends BaseLinearLayout {

	// scale
	private int scale;

	private Activity activity;

	// tool bar
	public ToolBar toolbar;
	public ListView listView;
	public WebView webView;

	private RelativeLayout container;
	private LinearLayout listContainer;
	
	// shades
	public ImageView leftShade;
	public ImageView rightShade;

	// layout params
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams listParams;
	private LinearLayout.LayoutParams webParams;
	private LinearLayout.LayoutParams toolbarParams;

	private RelativeLayout.LayoutParams shadeParams;

	private RelativeLayout.LayoutParams listViewParams;
	private LinearLayout.LayoutParams rightShadeParams;

	/**
	 * constructor used by other classes
	 * 
	 * @param context
	 *            the rendering context
	 * @param scale
	 *            scale
	 * @param activity
	 *            the caller activity
	 */
	public BrowserPanel(Context context, int scale, Activity activity) {
		super(context);

		// scale
		this.scale = scale;
		this.activity = activity;

		// create sub layouts
		container = new RelativeLayout(getContext());
		listContainer = new LinearLayout(getContext());

		// create sub layout
		webView = new WebView(getContext());

		// toolbar
		toolbar = new ToolBar(getContext(), this.scale, this.activity);

		// create sub layout
		listView = new ListView(getContext());
		// itemClickListener is a field initializer declared below this constructor. Java runs it
		// before the constructor body, so it is already non-null here.
		listView.setOnItemClickListener(this.itemClickListener);
		listView.setDividerHeight(0);
		listView.setVisibility(GONE);

		// create sub layout, translucent black
		leftShade = new ImageView(getContext());
		// Alpha 0x77 is 119 of 255, about 47% opaque black.
		leftShade.setBackgroundColor(0x77000000);
		leftShade.setVisibility(GONE);

		// create sub layout, translucent black
		rightShade = new ImageView(getContext());
		rightShade.setBackgroundColor(0x77000000);
		rightShade.setVisibility(GONE);

		// layout params for root layout
		rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		toolbarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// layout params for web view and toolbar
		webParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The toolbar is 88 units high. The list and the left shade use the same 88-unit top
		// margin so they start just below it.
		listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(88, this.scale));

		// layout params for list view
		listViewParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(320, this.scale),
				LayoutParams.WRAP_CONTENT);
		listViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		listViewParams.topMargin = AppUtils.scaleSize(88, this.scale);

		// layout params for left shade
		shadeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		shadeParams.topMargin = AppUtils.scaleSize(88, this.scale);

		// layout params for right shade
		rightShadeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// add toolbar and web view to the list container
		listContainer.setOrientation(LinearLayout.VERTICAL);
		listContainer.addView(toolbar, listParams);
		listContainer.addView(webView, webParams);

		container.addView(listContainer, toolbarParams);

		// shade
		container.addView(leftShade, shadeParams);
		// This shade has no top margin, so unlike leftShade it also covers the toolbar.
		container.addView(rightShade, rightShadeParams);

		// add view to the container layout
		container.addView(listView, listViewParams);

		// add container to the panel
		this.addView(container, rootParams);
	}
	
	// list position change listener
	PositionListener listener;
	
	// list item click listener
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	/**
	 * Must be set before any list item is clicked, because ListItemClickListener calls it with no
	 * null check.
	 */
	public final void setSelectListener(PositionListener listener) {
		this.listener = listener;
	}

	public final void setAdapter(BaseCardAdapter adapter) {
		this.listView.setAdapter(adapter);
	}
}
