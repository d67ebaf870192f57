/*
 * Builds a fixed-size card for one coupon: a stretched thumbnail centred in a larger image box, a
 * single-line title pinned to the bottom, and a CheckedIconView laid over the whole card. The
 * constructor assembles the view tree with sizes scaled by scale and then calls bind. bind sets
 * the title and, when a logo URL is present, loads it through the ImageTaskQueue. getPhotoView
 * exposes the thumbnail to callers.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.online.shared.CouponItem;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

@SuppressLint("ViewConstructor")
public final class CouponItemView extends LinearLayout {
	private CheckedIconView badge;
	private int cityId;
	private LinearLayout contentLayout;

	private LinearLayout.LayoutParams fillParams;

	// view parameters
	private int imageHeight = 144;
	private int imageHeightLarge = 232;

	// dimensions
	private int imageWidth = 192;
	/**
	 * Unscaled sizes fed to AppUtils.scaleSize: the 192x144 photo sits centred inside a 272x232
	 * box.
	 */
	private int imageWidthLarge = 272;

	// item info
	private CouponItem item;
	private RelativeLayout.LayoutParams titleParams;

	/**
	 * Unscaled height of the bottom title strip; titleTextSize is in sp and is not run through
	 * scaleSize.
	 */
	private int titleHeight = 48;

	private int titleTextSize = 16;
	private LinearLayout.LayoutParams rowParams;

	private LinearLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams imageContainerParams;

	private RelativeLayout.LayoutParams titleTextParams;

	private LinearLayout imageContainer;
	private RelativeLayout imageLayout;

	// main photo view
	private ThumbnailView photoView;
	/**
	 * Scaling input for every layout size built in the constructor.
	 */
	private int scale;

	private int topMargin = 5;

	private LinearLayout titleLayout; // item title
	private TextView titleText;

	private RelativeLayout root;
	/**
	 * Queue that bind passes to AppUtils.loadPoiImage along with cityId and userId.
	 */
	private ImageTaskQueue user;
	private long userId;

	public CouponItemView(Context context, int scale, CouponItem item,
			ImageTaskQueue user, int cityId, long userId) {
		super(context);

		this.cityId = cityId;
		this.scale = scale;
		this.item = item;
		this.user = user;
		this.userId = userId;

		contentLayout = new LinearLayout(getContext());
		imageLayout = new RelativeLayout(getContext());
		// Created square at the unscaled width; its on-screen size comes from imageParams set
		// further down.
		photoView = new ThumbnailView(getContext(), ThumbnailView.MODE_STRETCH, imageWidth,
				imageWidth);
		titleLayout = new LinearLayout(getContext());
		titleText = new TextView(getContext());
		titleText.setPadding(AppUtils.scaleSize(this.scale, 16), 0, AppUtils.scaleSize(this.scale, 16), 0);
		root = new RelativeLayout(getContext());
		badge = new CheckedIconView(getContext());

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		titleText.setTextColor(Constants.primaryTextColor);
		// A single line with an end ellipsis keeps long titles inside the fixed-height strip.
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		imageContainer = new LinearLayout(getContext());

		// layout params
		fillParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imageParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(imageWidth, this.scale),
				AppUtils.scaleSize(imageHeight, this.scale));
		// The box is larger than the photo, and CENTER gravity on imageContainer centres the photo
		// in it, leaving a border of background around it.
		imageContainerParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(imageWidthLarge, this.scale),
				AppUtils.scaleSize(imageHeightLarge, this.scale));
		imageParams.topMargin = AppUtils.scaleSize(topMargin, this.scale);
		titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(titleHeight, this.scale));
		// Pins the title strip to the bottom of imageLayout, so it overlays the lower part of the
		// image box instead of sitting below it.
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleTextParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		titleLayout.setGravity(Gravity.CENTER);
		titleLayout.addView(titleText, titleTextParams);
		imageLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		imageContainer.addView(photoView, imageParams);
		imageContainer.setGravity(Gravity.CENTER);
		imageLayout.addView(imageContainer, imageContainerParams);
		imageLayout.addView(titleLayout, titleParams);
		contentLayout.addView(imageLayout, rowParams);
		root.addView(contentLayout, fillParams);
		// Added after contentLayout so the badge draws on top and covers the whole card.
		root.addView(badge, fillParams);

		addView(root, fillParams);

		root.setBackgroundColor(0xFFFFFFFF);

		// bind runs last so that every child view exists before the image load and the title are
		// applied.
		bind();
	}

	/**
	 * bind the right information/picture to the item
	 */
	public final void bind() {
		// A null item leaves the card blank; a null or empty logo URL skips the image load but
		// still sets the title.
		if (item != null) {

			String url = item.logoImage;
			if (url != null && !url.equals("")) {
				AppUtils.loadPoiImage(cityId, user, photoView, url,
						getContext(), userId);
			}
			titleText.setText(item.title);
		}
	}

	/**
	 * return the thumbnail view
	 */
	public final ThumbnailView getPhotoView() {
		return photoView;
	}
}
