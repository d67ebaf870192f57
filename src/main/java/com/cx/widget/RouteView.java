/*
 * Draws one route row: a left column with a bar in the route's colour, then a label showing the
 * route's Chinese name, ending in an ellipsis when it is too long. The label's width comes from
 * AppUtils.measureLinkWidth for this route, a caption-sized paint and the text padding. Only the
 * icon view laid over the label takes taps. Its id is the viewId passed in, which
 * RouteClickListener reports through the code listener after detaching itself, and
 * rebindClickListener attaches it again.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.CodeListener;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class RouteView extends LinearLayout {
	private int scale;
	private int viewId;
	private RouteLink route;
	
	private int leftColumnWidth = 82;
	private int colorBarHeight = 10;
	private int rowHeight = 64;
	private int rightMargin = 16;
	private int textPadding = 16;
	private int textWidth;
	CodeListener routeListener;
	
	private LinearLayout rowContainer;
	private LinearLayout colorColumn;
	private LinearLayout labelBox;
	private RectIndicatorView colorBar;
	private RelativeLayout labelContainer;
	private CornerImageView iconView;
	private TextView nameView;
	
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams colorParams;
	private LinearLayout.LayoutParams wrapParams;
	private LinearLayout.LayoutParams fillParams;
	private LinearLayout.LayoutParams colorBarParams;
	private LinearLayout.LayoutParams iconParams;
	
	private View.OnClickListener clickListener;
	
	public RouteView(Context context, int scale, RouteLink route, int viewId, CodeListener routeListener) {
		super(context);
		
		this.scale = scale;
		this.viewId = viewId;
		this.route = route;
		this.routeListener = routeListener;
		this.clickListener = new RouteClickListener(this);
		
		Paint p = new Paint();
		// Caption text size multiplied by display density, so the measurement uses a pixel size
		// for the paint.
		float cx = Constants.captionTextSize * AppUtils.getDisplayMetrics2(getContext()).density;
		p.setTextSize(cx);
		textWidth = AppUtils.measureLinkWidth(route, p, textPadding);
		
		// initialize
		rowContainer = new LinearLayout(getContext());
		colorColumn = new LinearLayout(getContext());
		colorBar = new RectIndicatorView(getContext(), AppUtils.parseColor(this.route.color), this.scale);
		labelContainer = new RelativeLayout(getContext());
		labelBox = new LinearLayout(getContext());
		nameView = new TextView(getContext());
		iconView = new CornerImageView(getContext());
		// RouteClickListener passes this id to onCode, so it is what tells routes apart for the
		// listener.
		iconView.setId(viewId);
		
		rowParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		colorParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(leftColumnWidth, scale),
				LayoutParams.FILL_PARENT);
		colorParams.rightMargin = AppUtils.scaleSize(rightMargin, scale);
		colorBarParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(leftColumnWidth, scale), AppUtils.scaleSize(
				colorBarHeight, scale));
		// Used for both the icon and the label container, so the tappable icon covers the label
		// area exactly.
		iconParams = new LinearLayout.LayoutParams(textWidth, AppUtils.scaleSize(rowHeight, scale));
		
		fillParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		wrapParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// add
		colorColumn.addView(colorBar, colorBarParams);
		labelBox.setBackgroundResource(R.drawable.button_login);
		labelBox.addView(nameView, wrapParams);
		labelContainer.addView(labelBox, fillParams);
		// Added after labelBox, so the icon is drawn on top and receives taps over the label.
		labelContainer.addView(iconView, iconParams);
		
		labelBox.setGravity(Gravity.CENTER);
		nameView.setTextSize(Constants.captionTextSize);
		nameView.setTextColor(Color.WHITE);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setSingleLine();

		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		rowContainer.addView(colorColumn, colorParams);
		rowContainer.addView(labelContainer, iconParams);
		
		colorColumn.setGravity(Gravity.CENTER);
		labelContainer.setGravity(Gravity.CENTER);
		addView(rowContainer, rowParams);

		nameView.setText(this.route.nameChs);
		iconView.setOnClickListener(clickListener);
	}
	
	/**
	 * Restores the listener that RouteClickListener removes on a tap.
	 */
	public final void rebindClickListener() {
		iconView.setOnClickListener(clickListener);
	}

}
