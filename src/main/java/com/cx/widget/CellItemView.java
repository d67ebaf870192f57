/*
 * Builds a fixed-layout grid card for one Cell: a thumbnail centred near the top, a white
 * single-line caption row pinned to the bottom, and a CheckedIconView stacked over the whole card.
 * Every size is a base unit passed through AppUtils.scaleSize with the scale argument. The whole
 * tree and its content are set once in the constructor, so a view shows one cell for its lifetime.
 * The image request goes through the caller's ImageTaskQueue, together with the caller's position
 * and cacheTime.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.online.shared.Cell;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class CellItemView extends LinearLayout {
	
	/**
	 * Base sizes before scaling: the image box is cardWidth by cardHeight (272 by 232), with
	 * captionHeight for the caption row and imageTopMargin above the image.
	 */
	private int cardWidth = 272;
	private int cardHeight = 232;
	private int captionHeight = 48;
	private int imageTopMargin = 5;
	private int scale;
	
	private int position;
	private long cacheTime;
	private Cell cell;
	private ImageTaskQueue taskQueue;
	
	private LinearLayout card;
	private RelativeLayout imageHolder;
	private ThumbnailView image;
	private LinearLayout captionRow;
	private TextView nameView;
	private RelativeLayout outer;
	private CheckedIconView badge;
	
	private LinearLayout.LayoutParams outerParams;
	private LinearLayout.LayoutParams cardParams;
	private RelativeLayout.LayoutParams imageParams;
	private RelativeLayout.LayoutParams captionParams;
	private RelativeLayout.LayoutParams nameParams;

	/**
	 * position and cacheTime are read only when they are passed on to AppUtils.loadPoiImage.
	 */
	public CellItemView(Context context, int scale, Cell cell, ImageTaskQueue taskQueue, int position, long cacheTime) {
		super(context);
		
		this.position = position;
		this.scale = scale;
		this.cell = cell;
		this.taskQueue = taskQueue;
		this.cacheTime = cacheTime;
		
		this.card = new LinearLayout(getContext());
		this.imageHolder = new RelativeLayout(getContext());
		this.image = new ThumbnailView(getContext(), 0, this.cardWidth, this.cardWidth);
		this.captionRow = new LinearLayout(getContext());
		this.nameView = new TextView(getContext());
		this.outer = new RelativeLayout(getContext());
		this.badge = new CheckedIconView(getContext());
		
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
		this.nameView.setTextColor(Constants.primaryTextColor);
		this.nameView.setSingleLine(true);
		this.nameView.setEllipsize(TextUtils.TruncateAt.END);
		// Match-parent params, reused for the card inside outer and for the badge, so the badge
		// covers the same area as the card.
		this.outerParams = new LinearLayout.LayoutParams(-1, -1);
		this.cardParams = new LinearLayout.LayoutParams(-1, -1);
		this.imageParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(this.cardWidth, this.scale), AppUtils.scaleSize(this.cardHeight, this.scale));
		this.imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.imageParams.topMargin = AppUtils.scaleSize(this.imageTopMargin, this.scale);
		this.captionParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(this.captionHeight, this.scale));
		this.captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.nameParams = new RelativeLayout.LayoutParams(-2, -2);
		this.nameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		this.captionRow.setGravity(Gravity.CENTER);
		this.captionRow.addView(this.nameView, this.nameParams);
		this.imageHolder.setGravity(Gravity.CENTER_HORIZONTAL);
		this.imageHolder.addView(this.image, this.imageParams);
		// Added after the image, so in the RelativeLayout the caption row is drawn over the image
		// wherever the two overlap.
		this.imageHolder.addView(this.captionRow, this.captionParams);
		this.captionRow.setBackgroundColor(Color.WHITE);
		this.card.addView(this.imageHolder, this.cardParams);
		this.card.setBackgroundResource(R.drawable.menu_shadow_bg);
		this.outer.addView(this.card, this.outerParams);
		this.outer.addView(this.badge, this.outerParams);
		addView(this.outer, this.outerParams);
		
		// With a null cell the card stays empty: no image is requested and no name is set.
		if (this.cell != null) {
			String url = this.cell.imageUrl;
			// A null or empty imageUrl skips the request and leaves the thumbnail as it was
			// constructed.
			if (url != null && !url.equals("")) {
				AppUtils.loadPoiImage(this.position, this.taskQueue, this.image, url, getContext(), this.cacheTime);
			}
			
			// A null cell.name skips this call; the text is still set.
			if (this.cell.name != null) {
				this.cell.name.getBytes();
			}
			this.nameView.setText(this.cell.name);
		}
	}

}
