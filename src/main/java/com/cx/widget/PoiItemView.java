/*
 * Builds one list row for a PoiMark and fills it on demand. The constructor lays out a fixed-size
 * card whose top margin depends on the row index. The card has a thumbnail on the left, two
 * single-line name views on the right, and a CheckedIconView overlaid on it. Callers must call
 * setPoi first, then bindPoi, which sets both names and queues one image task on the shared
 * ImageTaskQueue. Which task is queued, and which URL it uses, depends on AppUtils.hasFreePoi for
 * the POI id against the recent list, and on whether the file name is one of the known icon names.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

import java.util.List;

/**
 * Only a code-built constructor exists, so the XML-constructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
public final class PoiItemView extends BaseLinearLayout {
	/**
	 * Used only for the top margin: 24 units for row 0 and 16 for every later row.
	 */
	private int position;

	/**
	 * Shared queue; bindPoi adds exactly one download task per call when the POI has an image.
	 */
	private com.brimeto.util.ImageTaskQueue loader;

	private RelativeLayout cellContainer;
	private LinearLayout contentRow;
	private LinearLayout imageColumn;
	private ThumbnailView thumbnailView;
	private LinearLayout textColumn;
	private LinkifyTextView chineseNameView;
	private LinkifyTextView englishNameView;

	private LinearLayout outerLayout;
	private CheckedIconView markerBadge;

	private LinearLayout.LayoutParams outerParams;
	private LinearLayout.LayoutParams cellParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams imageColumnParams;
	private LinearLayout.LayoutParams thumbnailParams;
	private LinearLayout.LayoutParams textColumnParams;
	private LinearLayout.LayoutParams chineseNameParams;
	private LinearLayout.LayoutParams englishNameParams;

	private int scale;

	private PoiMark poi;

	/**
	 * Checked with the POI id by AppUtils.hasFreePoi to choose between the two image-loading
	 * paths.
	 */
	private List<com.brimeto.util.CountryInfo> recentList;

	/**
	 * Fetched once per instance at construction and matched against the POI image name in bindPoi.
	 */
	private List<String> knownImages = com.brimeto.util.AppUtils.getIconFileNames();
	
	public PoiItemView(final Context context, final int dpi,
			final int index, final com.brimeto.util.ImageTaskQueue taskQueue,
			final List<com.brimeto.util.CountryInfo> recentListInfo) {
		super(context);
		this.position = index;
		this.recentList = recentListInfo;
		this.scale = dpi;
		this.loader = taskQueue;

		cellContainer = new RelativeLayout(getContext());
		contentRow = new LinearLayout(getContext());
		imageColumn = new LinearLayout(getContext());
		// The ThumbnailView is given an unscaled 160x120, while its layout params below scale the
		// same numbers.
		thumbnailView = new ThumbnailView(getContext(), 0, 160, 120);
		textColumn = new LinearLayout(getContext());
		chineseNameView = new LinkifyTextView(getContext());
		englishNameView = new LinkifyTextView(getContext());
		outerLayout = new LinearLayout(getContext());
		markerBadge = new CheckedIconView(getContext());

		outerParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The card is 592 by 136 units scaled; with the 24-unit left margin it needs 616 scaled
		// units of width.
		cellParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(592,
				this.scale), AppUtils.scaleSize(136, this.scale));
		cellParams.topMargin = AppUtils.scaleSize(
				(this.position == 0 ? 24 : 16), this.scale);
		cellParams.leftMargin = AppUtils.scaleSize(24, this.scale);
		contentParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imageColumnParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		thumbnailParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(160, this.scale),
				AppUtils.scaleSize(120, this.scale));
		thumbnailParams.leftMargin = AppUtils.scaleSize(8, this.scale);
		thumbnailParams.rightMargin = AppUtils.scaleSize(8, this.scale);
		textColumnParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		textColumnParams.leftMargin = AppUtils.scaleSize(8, this.scale);
		// Both name views share a fixed 392-unit width, and setSingleLine below keeps longer names
		// on one line.
		chineseNameParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(392, this.scale),
				LayoutParams.WRAP_CONTENT);
		englishNameParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(392, this.scale),
				LayoutParams.WRAP_CONTENT);

		englishNameParams.topMargin = AppUtils.scaleSize(24, this.scale);

		imageColumn.setGravity(Gravity.CENTER_VERTICAL);
		imageColumn.addView(thumbnailView, thumbnailParams);

		textColumn.setOrientation(LinearLayout.VERTICAL);
		textColumn.setGravity(Gravity.CENTER_VERTICAL);
		textColumn.addView(chineseNameView, chineseNameParams);
		textColumn.addView(englishNameView, englishNameParams);

		chineseNameView.setTextSize(Constants.captionTextSize);
		chineseNameView.setTextColor(Constants.primaryTextColor);
		chineseNameView.setSingleLine();
		chineseNameView.setGravity(Gravity.CENTER_VERTICAL);
		englishNameView.setTextSize(Constants.captionTextSize);
		englishNameView.setTextColor(Constants.primaryTextColor);
		englishNameView.setSingleLine();
		englishNameView.setGravity(Gravity.CENTER_VERTICAL);

		contentRow.setBackgroundResource(R.drawable.listitem);
		contentRow.setOrientation(LinearLayout.HORIZONTAL);
		contentRow.addView(imageColumn, imageColumnParams);
		contentRow.addView(textColumn, textColumnParams);
		cellContainer.addView(contentRow, contentParams);
		// The badge is added second with the same fill-parent params, so it covers the whole card
		// on top of the content row.
		cellContainer.addView(markerBadge, contentParams);

		outerLayout.addView(cellContainer, cellParams);

		this.addView(outerLayout, outerParams);
	}

	/**
	 * Only stores the item; nothing on screen changes until bindPoi is called.
	 */
	public final void setPoi(
			final PoiMark item) {
		this.poi = item;
	}

	/**
	 * An empty POI leaves the row unchanged. A POI with a blank image still gets its two names
	 * set, but no image task is queued.
	 */
	public final void bindPoi() {
		if (!com.brimeto.util.AppUtils.isEmptyObject(this.poi)) {
			String fileName = this.poi.image;
			if (!com.brimeto.util.HtmlTextUtils.isBlank(fileName)) {

				// This path is taken when the POI id is not matched in recentList; the image comes
				// through ImageDownloadTask2.
				if (!com.brimeto.util.AppUtils.hasFreePoi(this.poi.id, this.recentList)) {
					// A file name that matches a known icon name is used as the URL unchanged.
					if (AppUtils.containsString(fileName, knownImages)) {
						thumbnailView.setUrl(fileName);
					} else {
						// Other names get the 400 URL form. If nameChs equals
						// CityDataLoader.region, that URL is replaced by a path built from the
						// recent/ prefix and the a_2 name for the file.
						thumbnailView.setUrl(com.brimeto.util.AppUtils.getImageUrl400(fileName));
						if (!com.brimeto.util.HtmlTextUtils.isBlank(this.poi.nameChs)) {
							if (this.poi.nameChs
									.equals(com.cx.offline.CityDataLoader.region)) {

								thumbnailView.setUrl("recent/"
										+ android.support.v4.a.a_2.getImageName_400(fileName));
							}
						}
					}

					// The task is given the thumbnail view whose URL was set just above, so the
					// URL choice must happen before queuing.
					com.brimeto.util.ImageDownloadTask2 task = new com.brimeto.util.ImageDownloadTask2(
							getContext(), thumbnailView, true);
					this.loader.enqueue(task);
				} else {
					// 列表中已有的POI：按id加载缩略图
					thumbnailView.setUrl((android.support.v4.a.a_2
							.getImageName_400(fileName)));
					com.brimeto.util.ImageByIdTask t = new com.brimeto.util.ImageByIdTask(getContext(),
							thumbnailView, this.poi.id);
					this.loader.enqueue(t);
				}
			}
			// Names are set whenever the POI is non-empty, whether or not an image exists.
			chineseNameView.setText(this.poi.nameChs);
			englishNameView.setText(this.poi.nameEng);
		}
	}
}
