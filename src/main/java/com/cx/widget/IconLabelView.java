/*
 * A tile with an icon above a centered label, layered over a CheckedIconView that fills the tile
 * and takes clicks. A click sends the label text to the StringCallback given at construction and
 * disarms itself until restoreClickListener is called.
 */
package com.cx.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.cx.callback.StringCallback;
import com.cx.listing.base.BaseRelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

public final class IconLabelView extends BaseRelativeLayout {

	private RelativeLayout.LayoutParams rootParams;
	private RelativeLayout.LayoutParams contentParams;
	private RelativeLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams labelParams;

	private CheckedIconView selectedMark;
	private LinearLayout contentBox;
	private ImageView icon;
	/**
	 * IconLabelClickListener reads this text at click time, so the callback gets whatever setLabel
	 * or a caller last put here.
	 */
	public LinkifyTextView label;
	private int scale;
	StringCallback listener;

	public IconLabelView(Context context, int scale,StringCallback listener) {
		super(context);
		this.scale = scale;
		this.listener = listener;
		this.selectedMark = new CheckedIconView(getContext());
		this.contentBox = new LinearLayout(getContext());
		this.icon = new ImageView(getContext());
		this.label = new LinkifyTextView(getContext());
		this.label.setTextSize(Constants.captionTextSize);
		this.label.setGravity(Gravity.CENTER);
		// Field initializers run after super() and before this body, so clickListener, declared
		// further down, is already set here.
		this.selectedMark.setOnClickListener(clickListener);

		this.rootParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.contentParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.iconParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleSize(64, this.scale), AppUtils.scaleSize(64,
						this.scale));
		this.iconParams.topMargin = AppUtils.scaleSize(12, this.scale);
		this.labelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Moves the icon-and-label column 8 units down; the icon's own 12-unit margin adds to it,
		// so the icon starts 20 units from the tile's top.
		this.contentParams.topMargin = AppUtils.scaleSize(8, this.scale);
		this.contentBox.setGravity(Gravity.CENTER_HORIZONTAL);
		this.contentBox.setOrientation(LinearLayout.VERTICAL);

		this.contentBox.addView(this.icon, this.iconParams);
		this.contentBox.addView(this.label, this.labelParams);

		// The mark is added first, so the content column, which also fills the tile, is drawn over
		// it.
		addView(this.selectedMark, this.rootParams);
		addView(this.contentBox, this.contentParams);
	}

	public final void setIcon(int resource) {
		this.icon.setImageResource(resource);
	}

	public final void setLabel(String str) {
		this.label.setText(str);
	}

	public final void setLabelColor(int color) {
		this.label.setTextColor(color);
	}

	private View.OnClickListener clickListener = new IconLabelClickListener(this);

	/**
	 * Re-attaches the same listener instance after a click has cleared it, so the next click
	 * reaches the callback again.
	 */
	public final void restoreClickListener() {
		this.selectedMark.setOnClickListener(this.clickListener);
	}
}
