/*
 * Shows one blog entry as a fixed-size card: a thumbnail on the left, a title of up to two lines
 * and a single-line source name on the right, with a CheckedIconView laid over the whole card. The
 * constructor builds and sizes the views from the scale level passed as memoryCache. A caller sets
 * the entry with setPoi and then calls bindPoi, which fills the texts and queues the thumbnail on
 * the shared ImageTaskQueue. A CardTitleLayoutListener receives this view on each global layout
 * pass of the title.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.xyz.R;

import java.util.List;

@SuppressLint("ViewConstructor")
public final class PoiBlogItemView extends BaseLinearLayout {
	private PoiBlog poi;

	private RelativeLayout cardContainer;
	private LinearLayout rowContainer;
	private LinearLayout imageWrapper;
	private ThumbnailView poiImage;
	private LinearLayout textColumn;
	LinkifyTextView titleText;
	private LinkifyTextView sourceText;
	private LinearLayout outerContainer;
	private CheckedIconView overlayView;
	private LinearLayout.LayoutParams matchParams;
	private LinearLayout.LayoutParams cardParams;
	private LinearLayout.LayoutParams innerParams;
	private LinearLayout.LayoutParams imageWrapParams;
	private LinearLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams textParams;
	private LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams sourceParams;
	private ImageTaskQueue requestQueue;
	private int layoutMode;
	private List<String> localFileNames;
	int density;

	/**
	 * memoryCache is used as the scale level for every size, and itemPairDivider is used as the
	 * layout mode that picks the top margin.
	 */
	public PoiBlogItemView(Context context, int memoryCache, int itemPairDivider, ImageTaskQueue taskQueue) {
		super(context);
		localFileNames = AppUtils.getIconFileNames();
		this.layoutMode = itemPairDivider;
		this.density = memoryCache;
		this.requestQueue = taskQueue;
		cardContainer = new RelativeLayout(this.getContext());
		rowContainer = new LinearLayout(getContext());
		imageWrapper = new LinearLayout(getContext());
		poiImage = new ThumbnailView(getContext(), 0, 160, 120);
		textColumn = new LinearLayout(getContext());
		titleText = new LinkifyTextView(getContext());
		sourceText = new LinkifyTextView(getContext());
		outerContainer = new LinearLayout(getContext());
		overlayView = new CheckedIconView(getContext());
		matchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The 592-unit card width holds the 8 + 160 + 8 image margins and width, an 8-unit text
		// margin and the 392-unit text width, 576 in all, which leaves 16 units spare.
		int unitDim = AppUtils.scaleSize(592, memoryCache);
		int unitDim2 = AppUtils.scaleSize(136, memoryCache);
		cardParams = new LinearLayout.LayoutParams(unitDim, unitDim2);
		// the first item of a list gets a larger top gap
		cardParams.topMargin = AppUtils.scaleSize(this.layoutMode==0?24:16,	memoryCache);
		cardParams.leftMargin = AppUtils.scaleSize(24, memoryCache);
		innerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imageWrapParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		unitDim = AppUtils.scaleSize(160, memoryCache);
		unitDim2 = AppUtils.scaleSize(120, memoryCache);
		// Uses the same 160 by 120 base size that poiImage was created with, now scaled.
		imageParams = new LinearLayout.LayoutParams(unitDim, unitDim2);
		imageParams.leftMargin = AppUtils.scaleSize(8, memoryCache);
		imageParams.rightMargin = AppUtils.scaleSize(8, memoryCache);
		textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		textParams.leftMargin = AppUtils.scaleSize(8,
				memoryCache);
		titleParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(392,
				memoryCache), LayoutParams.WRAP_CONTENT);
		sourceParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(392,
				memoryCache), LayoutParams.WRAP_CONTENT);
		sourceParams.topMargin = AppUtils.scaleSize(8, memoryCache);
		imageWrapper.setGravity(Gravity.CENTER_VERTICAL);
		imageWrapper.addView(poiImage, imageParams);
		
		textColumn.setOrientation(LinearLayout.VERTICAL);
		textColumn.setGravity(Gravity.CENTER_VERTICAL);
		textColumn.addView(titleText, titleParams);
		textColumn.addView(sourceText, sourceParams);
		titleText.setTextSize(Constants.bodyTextSize);
		titleText.setTextColor(Constants.primaryTextColor);
		titleText.setMaxLines(2);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		// Adds 10 pixels between title lines, with a spacing multiplier of 1.
		titleText.setLineSpacing(10.0F, 1.0F);
		sourceText.setTextSize(Constants.tinyTextSize);
		sourceText.setTextColor(Constants.secondaryTextColor);
		sourceText.setSingleLine();
		// The source name sits at the right end of the text column.
		sourceText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		rowContainer.setBackgroundResource(R.drawable.listitem);
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
		rowContainer.addView(imageWrapper, imageWrapParams);
		rowContainer.addView(textColumn, textParams);
		cardContainer.addView(rowContainer, innerParams);
		// The overlay is added after the row, so it draws over it and fills the same area.
		cardContainer.addView(overlayView,innerParams);
		outerContainer.addView(cardContainer, cardParams);
		addView(outerContainer, matchParams);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		// Registered once, in the constructor, and called on every layout pass of the title.
		titleText.getViewTreeObserver().addOnGlobalLayoutListener(new CardTitleLayoutListener(this));
	}
	
	/**
	 * Only stores the entry; bindPoi must run after it to update the views.
	 */
	public final void setPoi(PoiBlog poi2) {
		this.poi = poi2;
	}

	public final void bindPoi() {
		// An entry that AppUtils.isEmptyObject reports as empty leaves every view unchanged.
		if (!AppUtils.isEmptyObject(poi)) {
			String poiImageUrl = poi.image;
			// A blank image name skips the load; the title and source are still set.
			if (!HtmlTextUtils.isBlank(poiImageUrl)) {
				// Names of bundled icon files are used as given; any other name goes through
				// getImageUrl400 before it is queued.
				if (AppUtils.containsString(poiImageUrl, localFileNames)) {
					poiImage.setUrl(poiImageUrl);
				} else {
					poiImage.setUrl(AppUtils.getImageUrl400(poiImageUrl));
				}
				requestQueue.enqueue(new ImageDownloadTask2(this.getContext(), poiImage, true));
			}
			
			this.titleText.setText(poi.title);
			this.sourceText.setText(poi.sourceName);
		}
	}

}
