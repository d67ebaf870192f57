/*
 * Lays out one country entry in a list: an optional tag header above a card holding a thumbnail
 * beside two stacked name labels, with a CheckedIconView covering the card to catch touches. The
 * constructor only builds the view tree and registers a HeaderLayoutListener, which on each layout
 * sets nameEngLabel's top margin from nameChsLabel's measured height. bind() must then be called
 * to fill the text, choose the header form and queue the thumbnail load. index feeds every
 * AppUtils.scaleSize call, while position only decides the extra top margin.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.model.CountryPoiLabel;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BitmapLoadTask;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class CountryCellView extends BaseLinearLayout {
	
	private ImageTaskQueue imageLoader;
	private LinearLayout rootColumn;
	private RelativeLayout cardRow;
	private LinkifyTextView headerLabel;
	private ThumbnailView thumbView;
	private LinearLayout contentRow;
	/**
	 * Public, and textColumn, nameChsLabel and index are package-visible, so HeaderLayoutListener
	 * can read them and lay them out again.
	 */
	public LinkifyTextView nameEngLabel;
	private CheckedIconView touchOverlay;
	private boolean showHeader;
	/**
	 * Read only by bind(), so a change made through setLoadImage affects only the next bind.
	 */
	private boolean loadImage;
	private CountryPoiLabel entry;
	LinearLayout textColumn;
	LinkifyTextView nameChsLabel;
	private Context context;
	int index;
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams thumbParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout tagRow;
	private LinearLayout.LayoutParams tagParams;
	private LinearLayout.LayoutParams cardParams;
	private LinearLayout.LayoutParams fullParams;

	private LinearLayout.LayoutParams nameChsParams;
	private LinearLayout.LayoutParams nameEngParams;

	private int position;

	/**
	 * position 0 marks the first cell, which gets a scaled top margin of 24; showHeader and
	 * loadImage are only stored here and take effect in bind().
	 */
	public CountryCellView(Context context, int index, CountryPoiLabel entry, boolean showHeader, ImageTaskQueue imageLoader, int position, boolean loadImage) {
		super(context);
		this.context = context;
		this.index = index;
		this.entry = entry;
		this.loadImage = loadImage;
		this.showHeader = showHeader;
		this.imageLoader = imageLoader;
		this.position = position;
		this.rootColumn = new LinearLayout(this.context);
		this.headerLabel = new LinkifyTextView(this.context);
		this.cardRow = new RelativeLayout(this.context);
		this.contentRow = new LinearLayout(this.context);
		this.thumbView = new ThumbnailView(this.context, 0, 160, 136);
		this.nameEngLabel = new LinkifyTextView(this.context);
		this.nameChsLabel = new LinkifyTextView(getContext());
		this.touchOverlay = new CheckedIconView(getContext());
		this.textColumn = new LinearLayout(getContext());
		this.headerLabel.setPadding(AppUtils.scaleSize(24, this.index), 0, 0, 0);
		this.headerLabel.setTextSize(Constants.bodyTextSize);
		this.headerLabel.setGravity(Gravity.CENTER_VERTICAL);
		this.headerLabel.setTextColor(Color.BLACK);
		this.tagRow = new LinearLayout(getContext());
		this.rootParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(600, this.index), -2);
		this.tagParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(208, this.index), AppUtils.scaleSize(48, this.index));
		this.cardParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(136, this.index));
		this.fullParams = new LinearLayout.LayoutParams(-1, -1);
		this.thumbParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(160, this.index), AppUtils.scaleSize(120, this.index));
		this.thumbParams.leftMargin = AppUtils.scaleSize(8, this.index);
		this.thumbParams.topMargin = AppUtils.scaleSize(8, this.index);
		this.thumbParams.rightMargin = AppUtils.scaleSize(8, this.index);
		this.thumbParams.bottomMargin = AppUtils.scaleSize(8, this.index);
		this.contentParams = new LinearLayout.LayoutParams(-1, -1);
		this.contentParams.leftMargin = AppUtils.scaleSize(8, this.index);
		this.nameChsParams = new LinearLayout.LayoutParams(-1, -2);
		this.nameEngParams = new LinearLayout.LayoutParams(-1, -2);
		this.textColumn.setOrientation(LinearLayout.VERTICAL);
		this.textColumn.setGravity(Gravity.CENTER_VERTICAL);
		this.textColumn.addView(this.nameChsLabel, this.nameChsParams);
		this.textColumn.addView(this.nameEngLabel, this.nameEngParams);
		this.contentRow.setBackgroundResource(R.drawable.listitem);
		this.contentRow.setOrientation(LinearLayout.HORIZONTAL);
		this.contentRow.addView(this.thumbView, this.thumbParams);
		this.contentRow.addView(this.textColumn, this.contentParams);
		this.nameEngLabel.setGravity(Gravity.CENTER_VERTICAL);
		this.nameEngLabel.setTextSize(Constants.bodyTextSize);
		this.nameChsLabel.setTextSize(Constants.bodyTextSize);
		this.cardRow.addView(this.contentRow, this.fullParams);
		this.cardRow.addView(this.touchOverlay, this.fullParams);
		this.cardParams.leftMargin = AppUtils.scaleSize(24, this.index);
		this.rootColumn.setOrientation(LinearLayout.VERTICAL);
		this.tagRow.addView(this.headerLabel, this.tagParams);
		// tagParams is one shared instance used by headerLabel inside tagRow and by tagRow inside
		// rootColumn, so the bottom margin set next applies to both.
		this.rootColumn.addView(this.tagRow, this.tagParams);
		this.tagRow.setBackgroundResource(R.drawable.tag);
		// A margin set after addView still counts, because the view keeps this same LayoutParams
		// object and reads it at layout; the same holds for rootParams.bottomMargin below.
		this.tagParams.bottomMargin = AppUtils.scaleSize(16, this.index);
		this.rootColumn.addView(this.cardRow, this.cardParams);
		if (this.position == 0) {
			this.rootParams.topMargin = AppUtils.scaleSize(24, this.index);
		}
		this.addView(this.rootColumn, this.rootParams);
		this.rootParams.bottomMargin = AppUtils.scaleSize(16, this.index);
		ViewTreeObserver vto = this.nameEngLabel.getViewTreeObserver();
		// The listener never removes itself, so it runs on every global layout for the life of the
		// view.
		vto.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	/**
	 * Must follow construction; calling it again reapplies the text and queues another image load
	 * when allowed.
	 */
	public final void bind() {
		if (this.showHeader) {
			// The label "#" shows a fixed heading and keeps the 208-wide tag. Any other label
			// swaps in a new 104-wide params object for both headerLabel and tagRow, ending their
			// sharing of the constructor's tagParams.
			if (this.entry.label.equals("#")) {
				this.headerLabel.setText("热门国家");
			} else {
				this.headerLabel.setText(this.entry.label);
				this.tagParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(104, this.index), AppUtils.scaleSize(48, this.index));
				this.tagParams.bottomMargin = AppUtils.scaleSize(16, this.index);
				this.headerLabel.setLayoutParams(this.tagParams);
				this.tagRow.setLayoutParams(this.tagParams);
			}
		} else {
			// Hides both tag row and label; setTagVisible only toggles tagRow, so it cannot bring
			// the label back after this.
			this.tagRow.setVisibility(GONE);
			this.headerLabel.setVisibility(GONE);
		}
		this.nameChsLabel.setText(this.entry.countryPoi.nameChs);
		this.nameEngLabel.setText(this.entry.countryPoi.nameEng);
		String url = this.entry.countryPoi.image;
		// The thumbnail gets the URL mapped by AppUtils.getImageUrl400, and a BitmapLoadTask for
		// it goes onto the shared queue.
		if (this.loadImage && !HtmlTextUtils.isBlank(url)) {
			this.thumbView.setUrl(AppUtils.getImageUrl400(url));
			this.imageLoader.enqueue(new BitmapLoadTask(context, this.thumbView));
		}
	}

	public final void setTagVisible(boolean visible) {
		if (visible) {
			tagRow.setVisibility(VISIBLE);
		} else {
			tagRow.setVisibility(GONE);
		}
	}

	public final void setLoadImage(boolean loadImage) {
		this.loadImage = loadImage;
	}

	/**
	 * getBitmap and recycleBitmap delegate straight to thumbView.
	 */
	public final Bitmap getBitmap() {
		return this.thumbView.getBitmap();
	}

	public final void recycleBitmap() {
		this.thumbView.recycle();
	}
}
