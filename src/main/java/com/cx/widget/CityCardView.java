/*
 * Builds one card for an item: a cover image with a caption bar, a point-of-interest layout, a
 * pair view for items holding two entries, a circular progress badge, a bottom banner, a delete
 * icon and a long-press overlay, all stacked in one RelativeLayout. The constructor creates and
 * sizes every child from the scale level, wires the click listeners and then calls bindItem.
 * bindItem decides which children are visible from the item's fields and queues image loads on the
 * shared ImageTaskQueue. The item's status drives the badge through applyStatus, with progress
 * counted on a 0 to 360 scale. One index id is copied onto each clickable child, and applyViewIds
 * keeps those ids in step when the card gets a new id.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.offline.CityDataLoader;
import com.cx.callback.GenericListener;
import com.cx.callback.IndexListener;
import com.cx.callback.IntListener;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.ViewListener;
import com.cx.mapui.widget.ItemPairView;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageByIdTask;
import com.brimeto.util.ImageDownloadTask2;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.ItemStyle;
import com.brimeto.util.MapUtils;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class CityCardView extends LinearLayout {

	IntListener loadHandler;
	ViewListener shareHandler;

	SelectionHandler viewHandler;

	/**
	 * Base sizes in unscaled units; the constructor passes each one through AppUtils.scaleSize
	 * with the scale level, so changing these fields after construction does not change the
	 * layout.
	 */
	private int itemHeight = 240;
	private int imageWidth = 160;
	private int imageHeight = 160;
	private int barWidth = 256;
	private int barHeight = 48;

	private GenericListener<CountryInfo> itemListener;

	private ImageTaskQueue requestQueue;

	/**
	 * Handed to the pair view as its icon table.
	 */
	private HashMap<String, ItemStyle> taskMap;
	private HashMap<String, ItemStyle> cacheMap;
	private int density;
	private int thumbWidth = 128;
	private int thumbHeight = 128;
	private int iconWidth = 72;
	private int iconHeight = 72;
	private int badgeWidth = 80;
	private int badgeHeight = 80;
	private LinkifyTextView bannerText;
	private ImageView bannerIcon;
	private RelativeLayout recentBanner;

	private RelativeLayout contentContainer;
	public CheckedIconView longPressView;

	/**
	 * Maps a status code to the badge: 0 shows the download icon over a full ring, 1 shows the
	 * percentage of item.progress, 2 and 3 show their icons over the current progress, 4 hides the
	 * badge, and 5 to 7 show the word new over a full ring. Any other code leaves the badge as it
	 * was. Example: status 1 with item.progress 90 shows 90 * 100 / 360 = 25%.
	 */
	private void applyStatus(int state) {
		switch (state) {
		case 0:
			showIconAndProgress(R.drawable.table_item_icon_download, 360);
			break;
		case 1:
			showStatus((int) item.progress, false);
			break;
		case 2:
			showIconAndProgress(R.drawable.table_item_icon_holdon, (int) item.progress);
			break;
		case 3:
			showIconAndProgress(R.drawable.table_item_icon_wait, (int) item.progress);
			break;
		case 4:
			hideContainer();
			break;
		case 5:
			showStatus(360, true);
			break;
		case 6:
			showStatus(360, true);
			break;
		case 7:
			showStatus(360, true);
			break;
		}
	}

	/**
	 * The percentage text is hidden, but setProgress still rewrites it, so it is already current
	 * if a later state shows it.
	 */
	private void showIconAndProgress(int icon, int progress) {
		this.showContainer();
		statusIcon.setVisibility(View.VISIBLE);
		this.statusIcon.setImageResource(icon);
		this.progressText.setVisibility(View.GONE);
		this.setProgress(progress);
	}

	private void showStatus(int progress, boolean newText) {
		// The new label sets the ring directly, because setProgress would overwrite the label with
		// a percentage.
		if (newText) {
			this.progressText.setText("new");
			this.progressBar.setProgress(progress);
		} else {
			this.setProgress(progress);
		}
		this.showContainer();
		statusIcon.setVisibility(View.GONE);
		this.progressText.setVisibility(View.VISIBLE);
	}

	/**
	 * Index id placed on the clickable children; setItemWithId and setItemId replace it.
	 */
	private int itemId;
	/**
	 * Creates every child view, sizes it from scaleLevel, wires the click listeners and binds the
	 * item once before attaching the content to this layout.
	 */
	public CityCardView(Context context, int scaleLevel, CountryInfo item,
			ImageTaskQueue itemRequestQueue, int indexID,
			IntListener checkListener, ViewListener shareListener,
			SelectionHandler selectionHandler, GenericListener<CountryInfo> listener) {
		super(context);
		itemListener = listener;
		taskMap = MapUtils.getCategoryIcons();
		cacheMap = MapUtils.getCategoryIconsNi();
		localFileNames = AppUtils.getIconFileNames();
		this.density = scaleLevel;
		this.item = item;
		this.requestQueue = itemRequestQueue;
		this.loadHandler = checkListener;
		this.shareHandler = shareListener;
		this.viewHandler = selectionHandler;
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.HORIZONTAL);

		progressContainer = new RelativeLayout(this.getContext());
		statusIcon = new ImageView(getContext());
		titleContainer = new RelativeLayout(this.getContext());
		imageContainer = new LinearLayout(this.getContext());
		poiContainer = new RelativeLayout(this.getContext());
		coverImage = new ThumbnailView(getContext(), 0, imageWidth, imageHeight);
		titleText = new TextView(getContext());
		contentContainer = new RelativeLayout(this.getContext());
		longPressView = new CheckedIconView(getContext());
		poiImageContainer = new LinearLayout(this.getContext());
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.captionTextSize);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(0xffffffff);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		poiNameText = new TextView(getContext());
		poiImage = new ThumbnailView(getContext(), 0);

		poiNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.bodyTextSize);
		poiNameText.setTextColor(0xffffffff);
		poiNameText.setEllipsize(TextUtils.TruncateAt.END);

		// A LinkifyTextView, so its setTextSize treats the hint size as sp.
		progressText = new LinkifyTextView(getContext());
		progressText.setTextSize(Constants.hintTextSize);
		progressText.setText("0%");
		progressText.setTextColor(0xffffffff);
		progressText.setGravity(Gravity.CENTER);

		progressBar = new ProgressCircleView(getContext(), scaleLevel);

		recentBanner = new RelativeLayout(getContext());
		bannerText = new LinkifyTextView(getContext());
		bannerText.setText("默认");
		bannerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.bodyTextSize);
		bannerText.setTextColor(0xffffffff);

		bannerIcon = new ImageView(getContext());
		bannerIcon.setImageResource(R.drawable.icon_gotolist);

		deleteIcon = new ImageView(getContext());
		deleteIcon.setImageResource(R.drawable.icon_city_delete);
		// Starts hidden; setDeleteVisible toggles it, and bindItem hides the badge whenever it is
		// shown.
		deleteIcon.setVisibility(View.GONE);

		cityNameText = new LinkifyTextView(getContext());
		cityNameText.setText("国家名字");
		cityNameText.setTextColor(0xffffffff);
		cityNameText.setTextSize(Constants.titleTextSize);
		cityNameText.setGravity(Gravity.CENTER);
		// Shown only in place of the cover image, when the item has no image URL.
		cityNameText.setVisibility(View.GONE);

		// bindItem shows this view only in country mode, for items that have both first and
		// second.
		downloadView = new ItemPairView(getContext(), scaleLevel, this.item,
				taskMap, itemListener);
		downloadView.setVisibility(View.GONE);

		rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int len = AppUtils.scaleSize(itemHeight, scaleLevel);
		coverParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, len);
		len = AppUtils.scaleSize(thumbWidth, scaleLevel);
		int len1 = AppUtils.scaleSize(thumbHeight, scaleLevel);
		poiImageParams = new LinearLayout.LayoutParams(len, len1);
		// Places the point-of-interest thumbnail 112 units from the left and 80 units from the top
		// of its area.
		poiImageParams.leftMargin = AppUtils.scaleSize(112, scaleLevel);
		poiImageParams.topMargin = AppUtils.scaleSize(80, scaleLevel);
		int itemImageWidth = AppUtils.scaleSize(imageWidth, scaleLevel);
		int itemImageHeight = AppUtils.scaleSize(imageHeight, scaleLevel);

		imageParams = new LinearLayout.LayoutParams(itemImageWidth,
				itemImageHeight);
		// The cover image's bottom margin is computed from the unscaled item height, bar height,
		// caption size and image height.
		imageParams.bottomMargin = AppUtils.computeTextOffset(itemHeight,
				barHeight, Constants.captionTextSize, this.getContext(),
				imageHeight);

		int invoiceBarH = AppUtils.scaleSize(barHeight, scaleLevel);
		titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, invoiceBarH);
		// The caption bar is pinned to the bottom of the title container, over the lower part of
		// the cover area.
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		int progressW0 = AppUtils.scaleSize(badgeWidth, scaleLevel);
		int progressH0 = AppUtils.scaleSize(badgeHeight, scaleLevel);
		progressParams = new LinearLayout.LayoutParams(progressW0, progressH0);

		int progressW = AppUtils.scaleSize(iconWidth, scaleLevel);
		int progressH = AppUtils.scaleSize(iconHeight, scaleLevel);
		iconParams = new LinearLayout.LayoutParams(progressW, progressH);

		int boxW = AppUtils.scaleSize(barWidth, scaleLevel);
		int boxH = AppUtils.scaleSize(barHeight, scaleLevel);
		// The point-of-interest name strip is one bar in size, pinned to the bottom with a 24-unit
		// left margin.
		recentParams = new RelativeLayout.LayoutParams(boxW, boxH);
		recentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		recentParams.leftMargin = AppUtils.scaleSize(24, scaleLevel);
		len = AppUtils.scaleSize(64, scaleLevel);
		bannerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, len);
		bannerTextParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bannerTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		len = AppUtils.scaleSize(48, scaleLevel);
		len1 = AppUtils.scaleSize(32, scaleLevel);
		bannerIconParams = new RelativeLayout.LayoutParams(len, len1);
		bannerIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		len = AppUtils.scaleSize(48, scaleLevel);
		len1 = AppUtils.scaleSize(48, scaleLevel);
		deleteParams = new LinearLayout.LayoutParams(len, len1);
		cityNameParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageContainer.setOrientation(LinearLayout.HORIZONTAL);
		imageContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		imageContainer.addView(coverImage, imageParams);

		poiImageContainer.setOrientation(LinearLayout.HORIZONTAL);
		poiImageContainer.addView(poiImage, poiImageParams);
		// The thumbnail row fills the cover area and the name strip sits over its bottom.
		poiContainer.addView(poiImageContainer, coverParams);
		poiContainer.addView(poiNameText, recentParams);

		titleContainer.setGravity(Gravity.CENTER);
		titleContainer.addView(imageContainer, coverParams);
		titleContainer.addView(titleText, titleParams);
		titleContainer.addView(cityNameText, cityNameParams);

		// The ring, status icon and percentage text share one size and are centered on top of each
		// other.
		progressContainer.setGravity(Gravity.CENTER);
		progressContainer.addView(progressBar, iconParams);
		progressContainer.addView(statusIcon, iconParams);
		progressContainer.addView(progressText, iconParams);

		// The banner gets 24 units of padding on each side; its label is pinned left and its icon
		// right.
		recentBanner.setPadding(AppUtils.scaleSize(24, scaleLevel), 0,
				AppUtils.scaleSize(24, scaleLevel), 0);
		recentBanner.setVisibility(View.GONE);
		recentBanner.setGravity(Gravity.CENTER_VERTICAL);
		recentBanner.addView(bannerText, bannerTextParams);
		recentBanner.addView(bannerIcon, bannerIconParams);
		recentBanner.setBackgroundColor(0x78000000);

		// Children of contentContainer are drawn in the order they are added, so the overlay
		// covers the three content layouts, and the badge, banner and delete icon draw on top of
		// it.
		contentContainer.addView(titleContainer, rootParams);
		contentContainer.addView(poiContainer, rootParams);
		contentContainer.addView(this.downloadView, rootParams);
		contentContainer.addView(longPressView, rootParams);

		contentContainer.addView(progressContainer, progressParams);
		contentContainer.addView(recentBanner, bannerParams);
		contentContainer.addView(deleteIcon, deleteParams);
		// The same index id goes on each clickable child; applyViewIds later rewrites all four
		// together.
		longPressView.setId(indexID);
		longPressView.setOnLongClickListener(new ItemLongClickListener(this));
		deleteIcon.setId(indexID);
		deleteIcon.setOnClickListener(new ItemActionClickListener(this));
		recentBanner.setId(indexID);
		// clickListener is already assigned here, because field initializers run before the
		// constructor body.
		recentBanner.setOnClickListener(clickListener);
		// The badge starts hidden; applyStatus in bindItem decides whether it appears.
		progressContainer.setVisibility(View.GONE);
		progressContainer.setOnClickListener(new ItemSelectClickListener(this));

		this.itemId = indexID;
		this.bindItem();
		this.addView(contentContainer, rootParams);
	}
	/**
	 * Delegates to the main constructor with a null item listener, which is also what the pair
	 * view receives.
	 */
	public CityCardView(Context context, int scaleLevel, CountryInfo item,
			ImageTaskQueue itemRequestQueue, int indexID,
			IntListener checkListener,
			int checkedItemCount, long checkedItemId, int itemViewType,
			ViewListener shareListener, SelectionHandler selectionHandler,
			ViewIndexListener itemListener) {
		this(context, scaleLevel, item, itemRequestQueue, indexID,
				checkListener, shareListener, selectionHandler, null);

	}
	private ArrayList<String> localFileNames;

	/**
	 * Sets visibility, text, colors and image loads for the current item. The banner and the pair
	 * view are hidden first, so a card rebound to another item does not keep them. In country
	 * mode, an item with both first and second set shows only the pair view. Every other item
	 * follows nearly the same path as the non-country branch, except that AppUtils.isSpecialType
	 * picks the point-of-interest layout instead of type 3, and a type 2 cover name gets a recent/
	 * prefix.
	 */
	public final void bindItem() {
		recentBanner.setVisibility(View.GONE);
		downloadView.setVisibility(View.GONE);
		if (CityDataLoader.isCountry()) {
			if (AppUtils.isEmptyObject(item.first)
					|| AppUtils.isEmptyObject(item.second)) {
				String itemName = item.poiNameChs;
				String imageUrl = item.image;
				String bgColor = item.backgroundColor;
				if (HtmlTextUtils.isBlank(itemName)) {
					itemName = item.poiNameChs;
				}
				// Point-of-interest layout: thumbnail, name strip and background color, with no
				// badge.
				if (AppUtils.isSpecialType(item.type)) {
					poiContainer.setVisibility(View.VISIBLE);
					progressContainer.setVisibility(View.GONE);
					titleContainer.setVisibility(View.GONE);
					// Names in localFileNames are used as given; any other name goes through
					// getImageUrl400.
					if (AppUtils.containsString(imageUrl, localFileNames)) {
						poiImage.setUrl(imageUrl);
					} else {
						poiImage.setUrl(AppUtils.getImageUrl400(imageUrl));
					}
					requestQueue.enqueue(new ImageDownloadTask2(this.getContext(),
							poiImage, true));

					poiNameText.setText(itemName);
					// With no color the background is white; otherwise the color comes from
					// AppUtils.parseColor.
					if (bgColor == null || bgColor.equals("")) {
						poiContainer.setBackgroundColor(0xffffffff);
					} else {
						int bg = AppUtils.parseColor(bgColor);
						poiContainer.setBackgroundColor(bg);
					}
				} else {
					titleContainer.setVisibility(View.VISIBLE);

					// With no image URL, the name fills the title container as large centered text
					// in place of the cover and caption bar.
					if (HtmlTextUtils.isBlank(imageUrl)) {
						imageContainer.setVisibility(View.GONE);
						titleText.setVisibility(View.GONE);
						cityNameText.setVisibility(View.VISIBLE);
						poiContainer.setVisibility(View.GONE);

						cityNameText.setText(itemName);
						// A null or empty color leaves the title container's background unchanged.
						if (bgColor == null || bgColor.equals("")) {
						} else {
							int bg = AppUtils.parseColor(bgColor);
							titleContainer.setBackgroundColor(bg);
						}
					} else {
						cityNameText.setVisibility(View.GONE);
						imageContainer.setVisibility(View.VISIBLE);
						titleText.setVisibility(View.VISIBLE);
						titleText.setText(itemName);
						if (bgColor == null || bgColor.equals("")) {
						} else {
							int bg = AppUtils.parseColor(bgColor);
							titleContainer.setBackgroundColor(bg);
						}

						poiContainer.setVisibility(View.GONE);
						// Premium items load their cover by item.id through ImageByIdTask; the URL
						// set just before it comes from a_2.getImageName_400.
						if (AppUtils.isPremiumType(item.status)) {
							coverImage
									.setUrl(android.support.v4.a.a_2.getImageName_400(imageUrl));
							requestQueue
									.enqueue(new ImageByIdTask(this.getContext(),
											coverImage, item.id));
						} else {
							if (AppUtils.containsString(imageUrl, localFileNames)) {
								coverImage.setUrl(imageUrl);
							} else {
								// Type 2 covers use the a_2.getImageName_400 name with recent/ put
								// in front of it.
								if (item.type == 2) {
									coverImage.setUrl("recent/" + android.support.v4.a.a_2.getImageName_400(imageUrl));
								}else {
									coverImage.setUrl(AppUtils
										.getImageUrl400(imageUrl));
								}
							}
							requestQueue.enqueue(new ImageDownloadTask2(this
									.getContext(), coverImage, true));
						}
					}
					// Status is applied before the checks below, so the delete icon and the banner
					// types can still hide a badge it shows.
					this.applyStatus(item.status);
					// Re-sets the ids from itemId, which setItemId may have changed since
					// construction.
					progressContainer.setId(itemId);
					longPressView.setId(itemId);
				}

				// While the delete icon is visible, the badge stays hidden.
				if (deleteIcon.getVisibility() == View.VISIBLE) {
					progressContainer.setVisibility(View.GONE);
				}
				// Types 1 and 2 show the bottom banner with their own label and hide both the
				// badge and the point-of-interest layout.
				if (item.type == 1) {
					progressContainer.setVisibility(View.GONE);
					poiContainer.setVisibility(View.GONE);
					recentBanner.setVisibility(View.VISIBLE);
					bannerText.setText("热门");
				}
				if (item.type == 2) {
					progressContainer.setVisibility(View.GONE);
					poiContainer.setVisibility(View.GONE);
					recentBanner.setVisibility(View.VISIBLE);
					bannerText.setText("最近");
				}
			} else {
				// Two-entry items show only the pair view; the status badge, banner and cover are
				// left as they are.
				downloadView.setVisibility(View.VISIBLE);
				poiContainer.setVisibility(View.GONE);
				progressContainer.setVisibility(View.GONE);
				titleContainer.setVisibility(View.GONE);
			}
		} else {
			String itemName = item.poiNameChs;
			String imageUrl = item.image;
			String bgColor = item.backgroundColor;
			if (HtmlTextUtils.isBlank(itemName)) {
				itemName = item.poiNameChs;
			}
			// Outside country mode, only type 3 uses the point-of-interest layout.
			if (item.type == 3) {
				poiContainer.setVisibility(View.VISIBLE);
				progressContainer.setVisibility(View.GONE);
				titleContainer.setVisibility(View.GONE);
				if (AppUtils.containsString(imageUrl, localFileNames)) {
					poiImage.setUrl(imageUrl);
				} else {
					poiImage.setUrl(AppUtils.getImageUrl400(imageUrl));
				}
				requestQueue.enqueue(new ImageDownloadTask2(this.getContext(),
						poiImage, true));
				poiNameText.setText(itemName);
				if (bgColor == null || bgColor.equals("")) {
					poiContainer.setBackgroundColor(0xffffffff);
				} else {
					int bg = AppUtils.parseColor(bgColor);
					poiContainer.setBackgroundColor(bg);
				}
			} else {
				titleContainer.setVisibility(View.VISIBLE);

				if (HtmlTextUtils.isBlank(imageUrl)) {
					imageContainer.setVisibility(View.GONE);
					titleText.setVisibility(View.GONE);
					cityNameText.setVisibility(View.VISIBLE);
					poiContainer.setVisibility(View.GONE);

					cityNameText.setText(itemName);
					if (bgColor == null || bgColor.equals("")) {
					} else {
						int bg = AppUtils.parseColor(bgColor);
						titleContainer.setBackgroundColor(bg);
					}
				} else {
					cityNameText.setVisibility(View.GONE);
					imageContainer.setVisibility(View.VISIBLE);
					titleText.setVisibility(View.VISIBLE);
					titleText.setText(itemName);
					if (bgColor == null || bgColor.equals("")) {
					} else {
						int bg = AppUtils.parseColor(bgColor);
						titleContainer.setBackgroundColor(bg);
					}

					poiContainer.setVisibility(View.GONE);
					if (AppUtils.isPremiumType(item.status)) {
						coverImage.setUrl(android.support.v4.a.a_2.getImageName_400(imageUrl));
						requestQueue.enqueue(new ImageByIdTask(this.getContext(),
								coverImage, item.id));
					} else {
						if (AppUtils.containsString(imageUrl, localFileNames)) {
							coverImage.setUrl(imageUrl);
						} else {
							coverImage
									.setUrl(AppUtils.getImageUrl400(imageUrl));
						}
						requestQueue.enqueue(new ImageDownloadTask2(this.getContext(),
								coverImage, true));
					}
				}
				// Applied before the overrides below, as in the country branch.
				this.applyStatus(item.status);
				progressContainer.setId(itemId);
				longPressView.setId(itemId);
			}

			// The delete icon and types 1 and 2 override the badge shown by applyStatus, in the
			// same order as the country branch.
			if (deleteIcon.getVisibility() == View.VISIBLE) {
				progressContainer.setVisibility(View.GONE);
			}
			if (item.type == 1) {
				progressContainer.setVisibility(View.GONE);
				poiContainer.setVisibility(View.GONE);
				recentBanner.setVisibility(View.VISIBLE);
				bannerText.setText("热门");
			}
			if (item.type == 2) {
				progressContainer.setVisibility(View.GONE);
				poiContainer.setVisibility(View.GONE);
				recentBanner.setVisibility(View.VISIBLE);
				bannerText.setText("最近");
			}
		}
	}

	public int stateCode;

	IndexListener callback;

	public final void setListener(IndexListener callback) {
		this.callback = callback;
	}

	public int progressPercent;

	/**
	 * Only replaces the item; nothing is redrawn and the ids stay as they were until bindItem or
	 * setItemId runs.
	 */
	public final void setItem(CountryInfo item) {
		this.item = item;
	}

	/**
	 * Replaces the item and the id together and rewrites the ids on the clickable children;
	 * bindItem must still run to redraw.
	 */
	public final void setItemWithId(CountryInfo item, int itemId) {
		this.itemId = itemId;
		this.item = item;
		applyViewIds();
	}

	public final CountryInfo getItem() {
		return item;
	}

	public final void setItemId(int itemId) {
		this.itemId = itemId;
		applyViewIds();
	}

	/**
	 * Keeps the badge, overlay, delete icon and banner carrying the same id.
	 */
	private void applyViewIds() {
		progressContainer.setId(itemId);
		longPressView.setId(itemId);
		deleteIcon.setId(itemId);
		recentBanner.setId(itemId);
	}

	private void showContainer() {
		progressContainer.setVisibility(View.VISIBLE);
	}

	private LinearLayout.LayoutParams rootParams;

	private LinearLayout.LayoutParams coverParams;
	private LinearLayout.LayoutParams poiImageParams;
	private LinearLayout.LayoutParams imageParams;
	private RelativeLayout.LayoutParams titleParams;

	private RelativeLayout titleContainer;
	private LinearLayout imageContainer;
	private ThumbnailView coverImage;
	private TextView titleText;

	private CountryInfo item;
	private ItemPairView downloadView;

	public final ThumbnailView getCoverImage() {
		return coverImage;
	}

	private RelativeLayout progressContainer;
	private ProgressCircleView progressBar;
	private ImageView statusIcon;
	private LinearLayout.LayoutParams iconParams;
	private LinkifyTextView progressText;
	private RelativeLayout.LayoutParams recentParams;
	private LinearLayout.LayoutParams bannerParams;
	private RelativeLayout.LayoutParams bannerTextParams;
	private RelativeLayout.LayoutParams bannerIconParams;
	private LinearLayout.LayoutParams progressParams;
	private ImageView deleteIcon;

	private LinearLayout.LayoutParams deleteParams;
	private LinkifyTextView cityNameText;
	private LinearLayout.LayoutParams cityNameParams;
	private TextView poiNameText;
	private LinearLayout poiImageContainer;
	private RelativeLayout poiContainer;
	private ThumbnailView poiImage;

	public final void hideContainer() {
		progressContainer.setVisibility(View.GONE);
	}

	/**
	 * Redraws the badge from the stored item.status, through setStatus, which writes the same
	 * value back.
	 */
	public final void reapplyStatus() {
		int itemState = item.status;
		setStatus(itemState);
	}

	/**
	 * Items shown with the pair view use its buttons in place of the long-press overlay. Hide also
	 * clears the pair view's buttons for items with a firstItem.
	 */
	public final void hideLongPressView() {
		longPressView.setVisibility(View.GONE);
		if (!AppUtils.isEmptyObject(item.first)) {
			downloadView.setButtonsVisible(false);
		}
	}

	/**
	 * When bindItem has shown the pair view, its buttons appear instead of the overlay.
	 */
	public final void showLongPressView() {
		if (downloadView.getVisibility() != View.VISIBLE) {
			longPressView.setVisibility(View.VISIBLE);
		} else {
			downloadView.setButtonsVisible(true);
		}
	}

	/**
	 * Stores the code on the item so that later bindItem or reapplyStatus calls draw the same
	 * badge.
	 */
	public final void setStatus(int stateCode2) {
		item.status = stateCode2;
		this.applyStatus(stateCode2);
	}

	/**
	 * progress runs on a 0 to 360 scale and the text uses integer percent, e.g. 180 gives 50% and
	 * 359 gives 99%.
	 */
	public final void setProgress(int progress) {
		progressText.setText(progress * 100 / 360 + "%");
		progressBar.setProgress(progress);
	}

	public final RelativeLayout getTitleContainer() {
		return titleContainer;
	}

	/**
	 * Does not touch the badge; bindItem hides it on its next run while the icon is visible.
	 */
	public final void setDeleteVisible(boolean checked) {
		if (checked) {
			deleteIcon.setVisibility(View.VISIBLE);
		} else {
			deleteIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Reattaches the card's single shared clickListener to the banner.
	 */
	public final void resetClickListener() {
		recentBanner.setOnClickListener(clickListener);
	}

	/**
	 * Created with the card during field initialization, before the constructor body attaches it
	 * to the banner.
	 */
	private View.OnClickListener clickListener = new ItemOnceClickListener(this);
}
