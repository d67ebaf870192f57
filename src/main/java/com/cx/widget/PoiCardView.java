/*
 * Draws a card for one favourite place: either a remote photo or, when the place has no image, a
 * type icon. The name sits in a translucent strip at the bottom, and the background color depends
 * on the place's type. The constructor builds the view tree and wires a delete badge to
 * CardClickListener and a CheckedIconView overlay to CardLongClickListener, both tagged with
 * viewId. refresh binds the current poi and must be called again after setPoi or setPoiAndId,
 * which only store the new place. typeOf reduces the filter subtype or the place type to one of
 * six category names that key both the icon and color maps.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewListener;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageByIdTask;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.xyz.R;

import java.util.HashMap;

/*
 * Card view showing a favourite place with its image or type icon and name.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
@SuppressLint({ "ViewConstructor", "ResourceAsColor" })
public final class PoiCardView extends LinearLayout {
	// When its subtype is non-empty, typeOf matches it before the place's own type, so every card
	// sharing a filter with a matching subtype gets the same category.
	private Filter filter;
	private HashMap<String, Integer> typeColors;
	private HashMap<String, Integer> typeIcons;
	// typeOf checks these in order using substring matches, so the first name contained in the
	// text wins; each is also a key of typeColors.
	private String[] typeNames = new String[] { "Hotel", "Attraction", "Entertainment", "Food", "Shopping",
			"Transportation" };
	private long userId;
	// Overlay covering the whole card; it receives long clicks and reports viewId to
	// longClickHandler.
	public CheckedIconView nameLabel;
	private UserFavoritePoiV32 poi;
	private RelativeLayout container;
	private ImageView couponIcon;

	// Shows R.drawable.icon_city_delete; it starts hidden, is toggled by setCouponVisible, and its
	// clicks reach selectionHandler through CardClickListener.
	private ImageView couponBadge;

	private ImageTaskQueue listener;

	// the thumbnail view
	private int imageWidth;
	private int imageHeight;
	
	// Used as the unscaled width of the type icon, scaled against Constants.canvasWidth.
	private int cardHeight = 160;
	
	// refresh passes this to AppUtils.isPremiumType to choose the image name source and the loader
	// task.
	private int density;
	public int paddingLeft;
	public int paddingTop;
	// Set as the id of both the badge and the overlay, so either listener reports the same number
	// for this card.
	private int viewId;
	private int scale;

	// callbacks
	SelectionHandler selectionHandler;
	// Package-private so that CardClickListener and CardLongClickListener in this package can call
	// them directly.
	ViewListener longClickHandler;

	public PoiCardView(Context context, int scale, UserFavoritePoiV32 poi, Filter filter,
									ImageTaskQueue listener, int imageWidth, int imageHeight, 
									int density, long userId, int viewId,
									SelectionHandler selectionHandler, ViewListener longClickHandler) {
		super(context);

		this.viewId = viewId;
		this.scale = scale;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.poi = poi;
		this.filter = filter;
		this.listener = listener;
		this.density = density;
		this.userId = userId;

		this.selectionHandler = selectionHandler;
		this.longClickHandler = longClickHandler;

		// initialize icon map and background color map
		typeIcons = MapUtils.getPlaceholderIcons();

		// Opaque ARGB color per category; every name in typeNames has an entry here, and typeOf
		// returns only those names, so the lookup in refresh always finds one.
		typeColors = new HashMap<String, Integer>();
		typeColors.put("Hotel", 0xFF339933);
		typeColors.put("Attraction", 0xFF4488CC);
		typeColors.put("Entertainment", 0xFF8844CC);
		typeColors.put("Food", 0xFFCC8844);
		typeColors.put("Shopping", 0xFFCC4444);
		typeColors.put("Transportation", 0xFF888888);

		container = new RelativeLayout(getContext());
		nameLabel = new CheckedIconView(getContext());
		contentLayout = new RelativeLayout(getContext());
		couponBadge = new ImageView(getContext());
		couponBadge.setImageResource(R.drawable.icon_city_delete);
		couponBadge.setVisibility(View.GONE);
		imageFrame = new RelativeLayout(getContext());
		// Created with the caller's image size; photoParams then make it fill imageFrame.
		photoView = new ThumbnailView(getContext(), 0, imageWidth, imageHeight);
		infoLayout = new LinearLayout(getContext());
		iconView = new ImageView(getContext());
		labelLayout = new LinearLayout(getContext());
		nameText = new TextView(getContext());
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		nameText.setSingleLine(true);
		nameText.setEllipsize(TextUtils.TruncateAt.END);
		couponIcon = new ImageView(getContext());
		outerLayout = new RelativeLayout(getContext());
		

		// layout params
		fillParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		containerParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		photoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The icon area is fullHeight (240) tall, scaled by scale, while the icon inside it is
		// scaled against Constants.canvasWidth.
		infoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(fullHeight, scale));
		iconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(
				cardHeight, Constants.canvasWidth), AppUtils.scaleSize(
						iconSize, Constants.canvasWidth));
		labelParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppUtils.scaleSize(labelHeight,
						Constants.canvasWidth));
		// Pins the name strip to the bottom of imageFrame, over either the photo or the icon.
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, photoView.getId());
		nameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(labelHeight, scale));
		nameParams.leftMargin = AppUtils.scaleSize(labelMargin, scale);
		couponParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(
				couponWidth, scale), AppUtils.scaleSize(couponHeight, scale));
		couponParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		badgeParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(48,
				scale), AppUtils.scaleSize(48, scale));
		

		labelLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Alpha 0x75 gives a semi-transparent black behind the white name text set in refresh.
		labelLayout.setBackgroundColor(0x75000000);
		labelLayout.addView(nameText, nameParams);

		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.addView(iconView, iconParams);
		imageFrame.addView(photoView, photoParams);
		imageFrame.addView(infoLayout, infoParams);
		imageFrame.addView(labelLayout, labelParams);
		contentLayout.addView(imageFrame, containerParams);
		container.addView(contentLayout, fillParams);
		container.addView(couponIcon, couponParams);
		// Added last in container so the overlay lies on top of the content and the coupon icon
		// and catches long clicks.
		container.addView(nameLabel, fillParams);
		outerLayout.addView(container, fillParams);
		// With no rules, the badge sits at outerLayout's top-left corner, outside container's
		// 12-unit padding.
		outerLayout.addView(couponBadge, badgeParams);
		container.setPadding(AppUtils.scaleSize(12, scale),
				AppUtils.scaleSize(12, scale), AppUtils.scaleSize(12, scale),
				AppUtils.scaleSize(12, scale));
		addView(outerLayout, fillParams);

		// The badge and the overlay share viewId, so a click and a long click on the same card
		// report the same id.
		couponBadge.setId(viewId);
		couponBadge.setOnClickListener(new CardClickListener(this));
		nameLabel.setId(viewId);
		nameLabel.setOnLongClickListener(new CardLongClickListener(this));
		couponIcon.setVisibility(View.GONE);
		couponIcon.setImageResource(R.drawable.table_item_coupon);
	}

	/**
	 * Binds the place's image or type icon, name, coupon mark and background color.
	 */
	public final void refresh() {
		String url = poi.poiMark.image;

		contentLayout.setVisibility(View.VISIBLE);
		// No image: hide the photo and show the type icon, bottom-centred, with a bottom padding
		// computed from the card, label and icon sizes.
		if (url == null || url.equals("")) {
			photoView.setVisibility(View.GONE);
			infoLayout.setVisibility(View.VISIBLE);
			infoLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			infoLayout
					.setPadding(
							0,
							0,
							0,
							AppUtils.computeTextOffset(fullHeight, labelHeight,
									labelPadding, getContext(), iconSize));

			// The value unboxes to int, so getPlaceholderIcons must hold an icon for every
			// category typeOf can return.
			int id = typeIcons.get(typeOf(poi.poiMark.type));
			iconView.setImageResource(id);
		} else {
			// Premium density takes the image name from android.support.v4.a.a_2.getImageName_400
			// and loads it with ImageByIdTask and userId; otherwise AppUtils builds a 400 URL and
			// BitmapLoadTask loads it. Either way the load is queued on listener rather than run
			// here.
			if (AppUtils.isPremiumType(density)) {
				photoView.setUrl(android.support.v4.a.a_2.getImageName_400(url));
				listener.enqueue(new ImageByIdTask(getContext(), photoView, userId));
			} else {
				photoView.setUrl(AppUtils.getImageUrl400(url));
				listener.enqueue(new BitmapLoadTask(getContext(), photoView));
			}
			photoView.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
		}

		String name;
		// Prefers nameChs and falls back to nameEng when nameChs is null or empty.
		if (poi.poiMark.nameChs == null || poi.poiMark.nameChs.equals("")) {
			name = poi.poiMark.nameEng;
		} else {
			name = poi.poiMark.nameChs;
		}

		nameText.setText(name);
		nameText.setTextColor(0xFFFFFFFF);

		// Shows the coupon icon only when the place has a coupon. The constructor starts it hidden.
		if (poi.poiMark.hasCoupon) {
			couponIcon.setVisibility(View.VISIBLE);
		} else {
			couponIcon.setVisibility(View.GONE);
		}

		// Uses the same category as the icon; for example, a filter subtype of "Food Court" gives
		// Food and 0xFFCC8844 on every card that uses that filter.
		container.setBackgroundColor(typeColors.get(typeOf(poi.poiMark.type)));
	}

	// Only stores the place; nothing on screen changes until refresh runs.
	public final void setPoi(final UserFavoritePoiV32 poi) {
		this.poi = poi;
	}

	// Replaces the place and the id both listeners report; refresh is still needed to redraw.
	public final void setPoiAndId(final UserFavoritePoiV32 poi, final int newViewId) {
		this.poi = poi;
		this.couponBadge.setId(newViewId);
		this.nameLabel.setId(newViewId);
	}

	public final void setViewId(final int newViewId) {
		this.couponBadge.setId(newViewId);
		this.nameLabel.setId(newViewId);
	}

	/*
	 * Compute type of the place using subtype and type
	 */
	private String typeOf(final String type) {
		// The filter subtype takes precedence: "Hotel Shopping" yields Hotel, which comes first in
		// typeNames, whatever the place's own type is.
		if (filter != null && !filter.subtype.equals("")) {
			String subtype = filter.subtype;

			for (int i = 0; i < typeNames.length; i++) {
				if (subtype.contains(typeNames[i]))
					return typeNames[i];
			}
		}

		// Otherwise the place's own type is searched the same way; a null or unmatched type falls
		// back to Attraction.
		if (type != null) {
			for (int i = 0; i < typeNames.length; i++) {
				if (type.contains(typeNames[i]))
					return typeNames[i];
			}
		}

		return "Attraction";
	}

	/** 
	 * Get Bitmap thumbnail view
	 * @return thumbnail bitmap view
	 */
	public final ThumbnailView getPhotoView() {
		return this.photoView;
	}

	/** 
	 * Get the containing RelativeLayout
	 * @return RelativeLayout
	 */
	public final RelativeLayout getContainer() {
		return container;
	}

	/**
	 * Shows or hides the delete icon.
	 * @param isVisible whether the icon is shown
	 */
	public final void setCouponVisible(final boolean isVisible) {
		if (isVisible) {
			couponBadge.setVisibility(View.VISIBLE);
		} else {
			couponBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * get Poi associated with this card view
	 * @return UserFavoritePoiV32
	 */
	public final UserFavoritePoiV32 getPoi() {
		return this.poi;
	}

	/**
	 * Hide Name label
	 */
	public final void hideNameLabel() {
		nameLabel.setVisibility(View.GONE);
	}

	/**
	 * Show Name Label
	 */
	public final void showNameLabel() {
		nameLabel.setVisibility(View.VISIBLE);
	}

	private RelativeLayout.LayoutParams infoParams;
	private LinearLayout.LayoutParams fillParams;
	private ImageView iconView;
	private RelativeLayout.LayoutParams labelParams;
	private RelativeLayout.LayoutParams badgeParams;
	// frame layout params
	private RelativeLayout.LayoutParams photoParams;
	private LinearLayout.LayoutParams nameParams;
	private LinearLayout labelLayout;

	private RelativeLayout.LayoutParams couponParams;

	private RelativeLayout imageFrame;

	private RelativeLayout.LayoutParams containerParams;

	// Unscaled sizes: fullHeight sets the icon area's height, while labelHeight, labelMargin and
	// labelPadding size the name strip and feed the icon's bottom offset.
	private int fullHeight = 240;
	// label layout params
	private int labelPadding = 16;
	private int labelMargin = 16;
	private int labelHeight = 48;
	private RelativeLayout contentLayout;
	private RelativeLayout outerLayout;
	private TextView nameText;
	private ThumbnailView photoView;
	private LinearLayout infoLayout;
	private LinearLayout.LayoutParams iconParams;
	// Unscaled icon height, scaled against Constants.canvasWidth and also passed to
	// computeTextOffset.
	private int iconSize = 160;
	// Size of the coupon icon pinned to the container's right edge.
	private int couponWidth = 48;
	private int couponHeight = 48;
}
