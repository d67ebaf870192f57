/*
 * Builds a list row for one CountryDestPoiItem: a 160 by 120 thumbnail on the left, two stacked
 * single-line name views on the right, and a CheckedIconView laid over the row. The constructor
 * builds only the layout. Callers pass an item to setItem and then call bind, which queues the
 * image on the shared ImageTaskQueue and fills in the names. The views are kept between calls, so
 * the same instance can be rebound by repeating setItem and bind. All sizes are base units passed
 * through AppUtils.scaleSize with scale.
 */
package com.cx.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.List;

public final class CountryPoiItemView extends BaseLinearLayout {
	
	private CountryDestPoiItem countryItem;
	private int itemType;
	private int scale;
	private ImageTaskQueue taskQueue;
	/**
	 * File names from AppUtils.getIconFileNames; bind uses an image string found in this list
	 * unchanged instead of converting it with getImageUrl400.
	 */
	private List<String> imageWhitelist = AppUtils.getIconFileNames();
	
	private RelativeLayout root;
	private LinearLayout row;
	private LinearLayout imageContainer;
	private ThumbnailView thumbnail;
	private LinearLayout textContainer;
	private LinkifyTextView nameChsView;
	private LinkifyTextView nameEngView;
	private LinearLayout wrapper;
	private CheckedIconView badge;
	
	private LinearLayout.LayoutParams fullParams;
	private LinearLayout.LayoutParams wrapperParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams thumbParams;
	private LinearLayout.LayoutParams textParams;
	private LinearLayout.LayoutParams nameChsParams;
	private LinearLayout.LayoutParams nameEngParams;

	public CountryPoiItemView(Context context, int scale, int itemType, ImageTaskQueue taskQueue) {
		super(context);
		this.itemType = itemType;
		this.scale = scale;
		this.taskQueue = taskQueue;
		
		this.root = new RelativeLayout(this.getContext());
		this.row = new LinearLayout(this.getContext());
		this.imageContainer = new LinearLayout(this.getContext());
		this.thumbnail = new ThumbnailView(getContext(), 0, 160, 120);
		this.textContainer = new LinearLayout(this.getContext());
		this.nameChsView = new LinkifyTextView(this.getContext());
		this.nameEngView = new LinkifyTextView(this.getContext());
		this.wrapper = new LinearLayout(this.getContext());
		this.badge = new CheckedIconView(this.getContext());
		
		this.fullParams = new LinearLayout.LayoutParams(-1, -1);
		// Fixed 592 by 136 box; itemType affects only the top margin, which is 24 for type 0 and
		// 16 for any other value.
		this.wrapperParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(592, this.scale), AppUtils.scaleSize(136, this.scale));
		this.wrapperParams.topMargin = AppUtils.scaleSize(itemType == 0 ? 24 : 16, this.scale);
		this.wrapperParams.leftMargin = AppUtils.scaleSize(24, this.scale);
		this.rowParams = new LinearLayout.LayoutParams(-1, -1);
		this.imageParams = new LinearLayout.LayoutParams(-2, -1);
		// Horizontal budget in base units: 8 + 160 + 8 for the thumbnail column plus 8 + 392 for
		// the text column gives 576 of the 592-wide box.
		this.thumbParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(160, scale), AppUtils.scaleSize(120, scale));
		this.thumbParams.leftMargin = AppUtils.scaleSize(8, this.scale);
		this.thumbParams.rightMargin = AppUtils.scaleSize(8, this.scale);
		this.textParams = new LinearLayout.LayoutParams(-2, -1);
		this.textParams.leftMargin = AppUtils.scaleSize(8, scale);
		this.nameChsParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(392, this.scale), -2);
		this.nameEngParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(392, this.scale), -2);
		this.nameEngParams.topMargin = AppUtils.scaleSize(24, this.scale);
		
		this.imageContainer.setGravity(Gravity.CENTER_VERTICAL);
		this.imageContainer.addView(this.thumbnail, this.thumbParams);
		
		this.textContainer.setOrientation(LinearLayout.VERTICAL);
		this.textContainer.setGravity(Gravity.CENTER_VERTICAL);
		this.textContainer.addView(this.nameChsView, this.nameChsParams);
		this.textContainer.addView(this.nameEngView, this.nameEngParams);
		
		// setTextSize without a unit is read as sp, which matches the explicit sp size used in
		// CellItemView.
		this.nameChsView.setTextSize(Constants.captionTextSize);
		this.nameChsView.setTextColor(Constants.primaryTextColor);
		this.nameChsView.setSingleLine();
		this.nameChsView.setGravity(Gravity.CENTER_VERTICAL);
		
		this.nameEngView.setTextSize(Constants.captionTextSize);
		this.nameEngView.setTextColor(Constants.primaryTextColor);
		this.nameEngView.setSingleLine();
		this.nameEngView.setGravity(Gravity.CENTER_VERTICAL);
		
		this.row.setBackgroundResource(R.drawable.listitem);
		this.row.setOrientation(LinearLayout.HORIZONTAL);
		this.row.addView(this.imageContainer, this.imageParams);
		this.row.addView(this.textContainer, this.textParams);
		
		this.root.addView(this.row, this.rowParams);
		// The badge shares rowParams and is added after the row, so it is drawn over the whole
		// row.
		this.root.addView(this.badge, this.rowParams);
		
		this.wrapper.addView(this.root, this.wrapperParams);
		addView(this.wrapper, this.fullParams);
	}
	
	/**
	 * Only stores the item; nothing on screen changes until bind is called.
	 */
	public final void setItem(CountryDestPoiItem countryItem) {
		this.countryItem = countryItem;
	}
	
	public final void bind() {
		// An item that AppUtils.isEmptyObject judges empty leaves the views as they were,
		// including the image and names from any earlier bind.
		if (!AppUtils.isEmptyObject(this.countryItem)) {
			String url = this.countryItem.image;
			
			// A blank image string skips the download, and the thumbnail keeps whatever URL an
			// earlier bind gave it.
			if (!HtmlTextUtils.isBlank(url)) {
				// Bundled icon names are used as they are; other images are loaded in a scaled size
				if (AppUtils.containsString(url, this.imageWhitelist)) {
					this.thumbnail.setUrl(url);
				} else {
					this.thumbnail.setUrl(AppUtils.getImageUrl400(url));
				}
				this.taskQueue.enqueue(new ImageDownloadTask2(getContext(), this.thumbnail, true));
			}
			
			// The names are set even when there is no image, so text and picture can come from
			// different binds after a rebind with a blank image.
			this.nameChsView.setText(this.countryItem.nameChs);
			this.nameEngView.setText(this.countryItem.nameEng);
		}
	}

}
