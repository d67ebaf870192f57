/*
 * Builds one fixed list row for a CellLink: a thumbnail, the link's name and a trailing arrow icon
 * laid out horizontally, with a full-size CheckedIconView stacked over them in a RelativeLayout.
 * Every size and margin goes through AppUtils.scaleSize with the constructor's position argument.
 * The image and name are filled once in the constructor, so there is no separate bind step.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimeto.online.shared.CellLink;
import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class CellLinkView extends LinearLayout {
	private ImageTaskQueue imageLoader;
	/**
	 * Added after the row in the same RelativeLayout, so it is drawn over the whole row and gets
	 * touches first.
	 */
	private CheckedIconView touchView;
	private ThumbnailView thumbView;
	private LinkifyTextView nameLabel;
	private RelativeLayout rootLayout;
	private LinearLayout rowLayout;
	private ImageView arrowIcon;
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams touchParams;
	private LinearLayout.LayoutParams thumbParams;
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout.LayoutParams arrowParams;
	private RelativeLayout.LayoutParams rowParams;
	private CellLink link;
	private int position;
	private int id;
	private long loadTime;
	private int requestCode;

	/**
	 * poiID becomes both this.id and the overlay's view id; requestCode and LoadTime are only
	 * handed on to AppUtils.loadPoiImage.
	 */
	public CellLinkView(Context context, int position, ImageTaskQueue imageLoader, CellLink cellLink, int poiID, int requestCode, long LoadTime) {
		super(context);
		this.position = position;
		this.imageLoader = imageLoader;
		this.link = cellLink;
		this.id = poiID;
		this.loadTime = LoadTime;
		this.requestCode = requestCode;
		this.rootLayout = new RelativeLayout(getContext());
		this.rowLayout = new LinearLayout(getContext());
		this.touchView = new CheckedIconView(getContext());
		this.touchView.setId(this.id);
		this.thumbView = new ThumbnailView(getContext(), 0, 80, 80);
		this.nameLabel = new LinkifyTextView(getContext());
		this.arrowIcon = new ImageView(getContext());
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		this.rootParams = new LinearLayout.LayoutParams(-1, -1);
		this.rowParams = new RelativeLayout.LayoutParams(-1, -1);
		this.rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.touchParams = new LinearLayout.LayoutParams(-1, -1);
		this.thumbParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(80, this.position), AppUtils.scaleSize(80, this.position));
		this.thumbParams.leftMargin = AppUtils.scaleSize(8, this.position);
		// The label has a fixed scaled width of 424 and wraps its height; the row's
		// CENTER_VERTICAL gravity centres the thumbnail and arrow against it.
		this.labelParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(424, this.position), -2);
		this.labelParams.leftMargin = AppUtils.scaleSize(24, this.position);
		this.arrowParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(32, this.position), AppUtils.scaleSize(32, this.position));
		this.arrowParams.leftMargin = AppUtils.scaleSize(16, this.position);
		this.rootLayout.addView(this.rowLayout, this.rowParams);
		this.rootLayout.addView(this.touchView, this.touchParams);
		this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		this.rowLayout.addView(this.thumbView, this.thumbParams);
		this.rowLayout.addView(this.nameLabel, this.labelParams);
		this.rowLayout.addView(this.arrowIcon, this.arrowParams);
		this.rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(this.rootLayout, this.rootParams);
		String url = this.link.imageUrl;
		// A blank URL skips the load and leaves the thumbnail without an image.
		if (!HtmlTextUtils.isBlank(url)) {
			AppUtils.loadPoiImage(requestCode, imageLoader, thumbView, url, getContext(), this.loadTime);
		}
		String name = this.link.name;
		// With a blank name the label keeps no text.
		if (!HtmlTextUtils.isBlank(name)) {
			this.nameLabel.setText(name);
		}
		this.arrowIcon.setImageResource(R.drawable.icon_info_next);
	}
}
