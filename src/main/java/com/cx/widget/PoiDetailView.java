/*
 * Builds a vertically stacked detail screen for one point of interest and wires its click
 * handling. The constructor creates every section, fills them from the Paper, PoiDetail, PoiLink,
 * coupon and extra-info inputs, and then stacks them into one root layout. Sections with no data
 * are hidden, so the stacking order never changes. bindPaper loads the photo and description, and
 * addMoreInfos fills the bottom section, from the given extra-info list or, when that is empty,
 * from review fields on the PoiDetail. refresh later puts the same click listener objects back on
 * the coupon row, cells, photo, nearby buttons, stations, routes and extra-info rows.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.CellLinkListener;
import com.cx.callback.CodeListener;
import com.cx.callback.CouponCallback;
import com.cx.callback.IntCallback;
import com.cx.callback.MoreInfoListener;
import com.cx.callback.StringCallback;
import com.cx.mapui.widget.ReserveButtonView;
import com.brimeto.online.shared.CellLink;
import com.brimeto.online.shared.CouponLink;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMoreInfo;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.HashMap;
import java.util.List;

/**
 * The UI representation for POI detail.
 */
@SuppressLint("ViewConstructor")
@TargetApi(8)
public final class PoiDetailView extends LinearLayout {
	/**
	 * Screen resolution type. Every AppUtils.scaleSize call and every child view that takes a
	 * screen type receives it, so all reference sizes below are converted through it.
	 */
	private int screenType;
	/**
	 * Detail model kept for addMoreInfos, which falls back to its review fields when moreInfos is
	 * empty.
	 */
	private PoiDetail poiDetail;
	/**
	 * When null, the photo container and the description view are both set to GONE.
	 */
	Paper paper;
	/**
	 * When null, the coupon row and the divider above it are set to GONE.
	 */
	CouponLink coupon;
	private ImageTaskQueue imageLoader;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Integer> iconIds= new HashMap<Integer, Integer>();
	/**
	 * Handed to the StationListView that is built when the detail has stations.
	 */
	private IntCallback stationListener;
	/**
	 * Handed to each RouteView that addRoutes creates.
	 */
	private CodeListener routeListener;
	private List<PoiMoreInfo> moreInfos;
	private StringCallback resourceProvider;
	private MoreInfoListener reviewListener;
	/**
	 * The size fields from here to couponTextIndent are reference values and are never used raw.
	 * For example, the photo box is AppUtils.scaleSize(592, screenType) by AppUtils.scaleSize(480,
	 * screenType).
	 */
	private int photoWidth = 592;
	private int photoHeight = 480;
	private int padding = 32;
	private int titleTextSize = 16;
	private int titleWidth = 419;
	private int ratingStarSize = 32;
	/**
	 * Used for the height of the coupon badge and coupon box, and for the width of the coupon
	 * icon.
	 */
	private int rowHeight = 48;
	private int iconHeight = 48;
	/**
	 * Reused as the scaled width of the coupon title text, not of any thumbnail.
	 */
	private int thumbnailWidth = 480;
	private int arrowWidth = 32;
	private int arrowHeight = 32;
	private int couponTextIndent = 16;
	/**
	 * Passed together with cacheKey to each CellLinkView and to AppUtils.loadPoiImageHd for the
	 * main photo.
	 */
	private int imageSize;

	/**
	 * Cache key used for image loading.
	 */
	private long cacheKey;
	/**
	 * The package-private listener fields here are set only through setters or the constructor,
	 * and no method shown reads them. Classes in this package, such as the click listeners built
	 * with this view, can reach them.
	 */
	CellLinkListener callback;
	CouponCallback listener;
	/**
	 * Assigned from poi.cellLinks in addCellLinks. The id of each cell view is its index in this
	 * list.
	 */
	List<CellLink> cellLinks;
	PairCallback pageListener;
	/**
	 * The ViewCallback received as the constructor's callback argument. It is shared by the
	 * description view, every ExpandableDescView, the station list and the booking button.
	 */
	private ViewCallback textStyle;

	/**
	 * The constructor of PoiDetailView.
	 * @param ctx
	 * The application context.
	 * @param screenType
	 * The screen resolution type.
	 * @param paper
	 * The paper object containing the photo and small description of POI.
	 * @param poi
	 * The POI detail object containing the detailed information of POI.
	 * @param poiLink
	 * The POI link object containing the POI name information.
	 * @param showTitle
	 * The flag showing whether the title row with name and rating is added.
	 * @param showInfo
	 * The flag showing whether the information list is added.
	 * @param imageSize
	 * The image size used when loading images.
	 * @param cacheKey
	 * The cache key used when loading images.
	 * @param coupon
	 * The coupon object. Set NULL if nothing to show.
	 * @param listener
	 * The listener for the coupon.
	 * @param stationListener
	 * The station listener for the station list.
	 * @param routeListener
	 * The route listener for the route views.
	 * @param imageQueue
	 * The background image loading queue.
	 * @param moreInfos
	 * The list object containing PoiMoreInfo objects.
	 * @param callback
	 * The callback passed to the text and information views.
	 * @param resourceUrlCallback
	 * The callback passed to the nearby buttons.
	 * @param reviewListener
	 * The review listener for handling click event.
	 */
	public PoiDetailView(final Context ctx, int screenType,
			Paper paper, PoiDetail poi, PoiLink poiLink,
			boolean showTitle, boolean showInfo, int imageSize,
			long cacheKey, CouponLink coupon,
			CouponCallback listener,
			IntCallback stationListener,
			CodeListener routeListener,
			ImageTaskQueue imageQueue,
			List<PoiMoreInfo> moreInfos,
			ViewCallback callback,
			StringCallback resourceUrlCallback,
			MoreInfoListener reviewListener) {
		// Field initializers, including the three click listeners declared at the end of the
		// class, run after super(ctx) and before the rest of this body. The listeners are
		// therefore non-null by the time the body registers them.
		super(ctx);
		this.poiDetail = poi;
		this.screenType = screenType;
		this.paper = paper;
		this.imageSize = imageSize;
		this.cacheKey = cacheKey;
		this.coupon = coupon;
		this.listener = listener;
		this.stationListener = stationListener;
		this.routeListener = routeListener;
		this.imageLoader = imageQueue;
		this.moreInfos = moreInfos;
		this.resourceProvider = resourceUrlCallback;
		this.reviewListener = reviewListener;
		this.textStyle = callback;
		
		// Fills keys 0..25 in order. A station icon key outside that range has no entry in the
		// map.
		iconIds.put(0, R.drawable.icon_1);
		iconIds.put(1, R.drawable.icon_2);
		iconIds.put(2, R.drawable.icon_3);
		iconIds.put(3, R.drawable.icon_4);
		iconIds.put(4, R.drawable.icon_5);
		iconIds.put(5, R.drawable.icon_6);
		iconIds.put(6, R.drawable.icon_7);
		iconIds.put(7, R.drawable.icon_8);
		iconIds.put(8, R.drawable.icon_9);
		iconIds.put(9, R.drawable.icon_10);
		iconIds.put(10, R.drawable.icon_11);
		iconIds.put(11, R.drawable.icon_12);
		iconIds.put(12, R.drawable.icon_13);
		iconIds.put(13, R.drawable.icon_14);
		iconIds.put(14, R.drawable.icon_15);
		iconIds.put(15, R.drawable.icon_16);
		iconIds.put(16, R.drawable.icon_17);
		iconIds.put(17, R.drawable.icon_18);
		iconIds.put(18, R.drawable.icon_19);
		iconIds.put(19, R.drawable.icon_20);
		iconIds.put(20, R.drawable.icon_21);
		iconIds.put(21, R.drawable.icon_22);
		iconIds.put(22, R.drawable.icon_23);
		iconIds.put(23, R.drawable.icon_24);
		iconIds.put(24, R.drawable.icon_25);
		iconIds.put(25, R.drawable.icon_26);
		
		setVerticalFadingEdgeEnabled(true);
		// Creates every child view up front, including ones that may stay empty. Later code can
		// then show or hide each section without null checks.
		rootLayout = new LinearLayout(getContext());
		photoContainer = new RelativeLayout(getContext());
		infoList = new LinearLayout(getContext());
		// MODE_ASPECT and the 592×480 reference size are passed unscaled to the thumbnail. The
		// container size comes from photoParams, which is scaled.
		photoView = new ThumbnailView(getContext(), ThumbnailView.MODE_ASPECT, photoWidth, photoHeight);
		titleRow = new LinearLayout(getContext());
		extraContainer = new LinearLayout(getContext());
		descView = new LinkifyTextView(getContext());
		topDivider = new ImageView(getContext());
		couponIconBox = new LinearLayout(getContext());
		extraContainer = new LinearLayout(getContext());
		stationContainer = new LinearLayout(getContext());
		couponRow = new RelativeLayout(getContext());
		couponBadge = new CheckedIconView(getContext());
		couponBox = new LinearLayout(getContext());
		couponIcon = new ImageView(getContext());
		couponTitleView = new TextLineView(getContext());
		arrowIcon = new ImageView(getContext());
		routeContainer = new LinearLayout(getContext());
		cellContainer = new LinearLayout(getContext());
		nearbyContainer = new LinearLayout(getContext());
		nearbyTitle = new LinkifyTextView(getContext());
		nearbyDivider = new ImageView(getContext());
		nearbyButtons = new LinearLayout(getContext());
		// The four nearby buttons differ only in icon, label colour and label text. All of them
		// resolve resources through resourceProvider.
		attractionButton = new IconLabelView(getContext(), this.screenType, this.resourceProvider);
		foodButton = new IconLabelView(getContext(), this.screenType, this.resourceProvider);
		shoppingButton = new IconLabelView(getContext(), this.screenType, this.resourceProvider);
		accommodationButton = new IconLabelView(getContext(), this.screenType, this.resourceProvider);
		attractionButton.setIcon(R.drawable.icon_nearby_attraction);
		attractionButton.setLabelColor(-12285748);
		attractionButton.setLabel("景点");
		foodButton.setIcon(R.drawable.icon_nearby_food);
		foodButton.setLabelColor(-3372988);
		foodButton.setLabel("美食");
		shoppingButton.setIcon(R.drawable.icon_nearby_shopping);
		shoppingButton.setLabelColor(-3390396);
		shoppingButton.setLabel("购物");
		accommodationButton.setIcon(R.drawable.icon_nearby_accommodation);
		accommodationButton.setLabelColor(-13395661);
		accommodationButton.setLabel("住宿");
		moreContainer = new LinearLayout(getContext());
		moreTitle = new LinkifyTextView(getContext());
		moreTitle.setTextSize(Constants.bodyTextSize);
		moreTitle.setTextColor(Constants.primaryTextColor);
		moreTitle.setText("更多介绍");
		// Hidden by default. It is shown only by the booking-URL check below.
		bookingView = new ReserveButtonView(getContext(), this.screenType, this.textStyle);
		bookingView.setVisibility(View.GONE);
		
		rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		photoParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.photoWidth, this.screenType), AppUtils.scaleSize(this.photoHeight, this.screenType));
		photoOverlayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		extraParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The only size here that goes through scaleFromReference with Constants.columnCount
		// instead of scaleSize with screenType.
		dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleFromReference(2, Constants.columnCount));
		couponParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		couponBgParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(this.rowHeight, this.screenType));
		couponBoxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(this.rowHeight, this.screenType));
		couponTextParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(thumbnailWidth, this.screenType), LayoutParams.WRAP_CONTENT);
		couponIconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(rowHeight, this.screenType), AppUtils.scaleSize(iconHeight, this.screenType));
		arrowIconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.arrowWidth, this.screenType), AppUtils.scaleSize(this.arrowHeight, this.screenType));
		routeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cellParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The nearby block has a fixed scaled size of 592×192 reference units. Its buttons are
		// 128×146 each.
		nearbyParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(592, this.screenType), AppUtils.scaleSize(192, this.screenType));
		nearbyTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		nearbyDividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(2, this.screenType));
		nearbyButtonsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Only the inner sides of the buttons get margins: the first has a right margin, the last
		// a left margin, and the middle two have both. Adjacent buttons therefore end up 8+8 = 16
		// reference units apart, with no margin at the outer edges.
		attractionParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(128, this.screenType), AppUtils.scaleSize(146, this.screenType));
		attractionParams.rightMargin = AppUtils.scaleSize(8, this.screenType);
		foodParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(128, this.screenType), AppUtils.scaleSize(146, this.screenType));
		foodParams.leftMargin = AppUtils.scaleSize(8, this.screenType);
		foodParams.rightMargin = AppUtils.scaleSize(8, this.screenType);
		shoppingParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(128, this.screenType), AppUtils.scaleSize(146, this.screenType));
		shoppingParams.leftMargin = AppUtils.scaleSize(8, this.screenType);
		shoppingParams.rightMargin = AppUtils.scaleSize(8, this.screenType);
		accommodationParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(128, this.screenType), AppUtils.scaleSize(146, this.screenType));
		accommodationParams.leftMargin = AppUtils.scaleSize(8, this.screenType);
		moreParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moreParams.topMargin = AppUtils.scaleSize(32, this.screenType);
		moreTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moreTitleParams.leftMargin = AppUtils.scaleSize(16, this.screenType);
		bookingParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// The booking button becomes visible and gets bookingUrl as its item id only when the
		// detail is non-empty and the URL is not blank.
		if (!AppUtils.isEmptyObject(poiDetail)) {
			if(!HtmlTextUtils.isBlank(poiDetail.bookingUrl)) {
				bookingView.setVisibility(View.VISIBLE);
				bookingView.setItemId(poiDetail.bookingUrl);
			}
		}
		
		photoContainer.setGravity(Gravity.CENTER);
		photoContainer.addView(photoView, photoOverlayParams);
		
		photoContainer.setOnClickListener(this.photoClickListener);
		
		// Runs before the info list is built. The hide checks there pass cellContainer to
		// AppUtils.hasVisibleContent, so the cells must already exist when those checks run.
		addCellLinks(poi);
		
		// The coupon box holds, from left to right, the icon, the title at thumbnailWidth, and a
		// box with the arrow centred in the remaining width.
		couponBox.setOrientation(LinearLayout.HORIZONTAL);
		couponBox.addView(couponIcon, couponIconParams);
		couponBox.addView(couponTitleView, couponTextParams);
		
		couponIconBox.addView(arrowIcon, arrowIconParams);
		couponIconBox.setGravity(Gravity.CENTER);
		
		couponBox.addView(couponIconBox, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The badge and the box share one RelativeLayout, so the box is drawn on top of the badge
		// at the same scaled row height.
		couponRow.addView(couponBadge, this.couponBgParams);
		couponRow.addView(couponBox, this.couponBoxParams);
		couponRow.setGravity(Gravity.CENTER_VERTICAL);
		couponRow.setPadding(0, AppUtils.scaleSize(this.padding, this.screenType), 0, AppUtils.scaleSize(this.padding, this.screenType));

		// The coupon title and its left indent are set only when a coupon exists. The click
		// listener is attached whether or not the row is visible.
		if (coupon != null) {
			couponTitleView.setPadding(AppUtils.scaleSize(this.couponTextIndent, this.screenType), 0, 0, 0);
			couponTitleView.setText(coupon.title);
		} else {
			couponRow.setVisibility(View.GONE);
			topDivider.setVisibility(View.GONE);
		}
		couponRow.setOnClickListener(this.couponClickListener);

		if (paper == null) {
			photoContainer.setVisibility(View.GONE);
		}
		
		// When showTitle is false, titleRow stays an empty layout in the stack, still with its
		// bottom padding.
		if (showTitle) {
			addTitleRow(poiLink, poi);
		}

		// Each non-blank field becomes one ExpandableDescView, in this fixed order: tips, prices,
		// stations or transportation, hours, phone, website, address. All of them share
		// infoListParams.
		if (showInfo) {
			infoList.setGravity(Gravity.CENTER_VERTICAL);
			infoList.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams infoListParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			if (!HtmlTextUtils.isBlank(poi.tips)) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(HtmlTextUtils.decodeTelHtml(poi.tips));
				infoView.setLeadingIcon(R.drawable.icon_info_information);
				// Tips, prices, hours and phone call hide() when AppUtils.hasVisibleContent
				// returns true for the info list, cells and booking button. Because the info list
				// grows with each entry, the result for later entries can differ from the result
				// for earlier ones. Transportation, website and address are never checked and are
				// never hidden here.
				if(AppUtils.hasVisibleContent(this.infoList, this.cellContainer, this.bookingView)) {
					infoView.hide();
				}
				infoList.addView(infoView, infoListParams);
			}
			
			if (!HtmlTextUtils.isBlank(poi.prices)) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(HtmlTextUtils.decodeTelHtml(poi.prices));
				infoView.setLeadingIcon(R.drawable.icon_info_price);
				if(AppUtils.hasVisibleContent(this.infoList, this.cellContainer, this.bookingView)) {
					infoView.hide();
				}
				infoList.addView(infoView, infoListParams);
			}

			// A non-empty station list takes the place of the transportation text. The
			// transportation entry is added only when there are no stations.
			if (poi.poiStations != null && poi.poiStations.size() > 0) {
				stationContainer.setOrientation(LinearLayout.VERTICAL);
				List<PoiStation> poiStations = poi.poiStations;
				StationListView stationList = new StationListView(getContext(), this.screenType, iconIds, textStyle);
				stationList.setStationListener(this.stationListener);
				stationList.addStations(poiStations);
				stationContainer.addView(stationList);
				infoList.addView(stationContainer);
			} else if (!HtmlTextUtils.isBlank(HtmlTextUtils.decodeTelHtml(poi.transportation))) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(poi.transportation);
				infoView.setLeadingIcon(R.drawable.icon_info_transportation);
				infoList.addView(infoView, infoListParams);
			}
			if (!HtmlTextUtils.isBlank(poi.hours)) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(HtmlTextUtils.decodeTelHtml(poi.hours));
				infoView.setLeadingIcon(R.drawable.icon_info_time);
				if(AppUtils.hasVisibleContent(this.infoList, this.cellContainer, this.bookingView)) {
					infoView.hide();
				}
				infoList.addView(infoView, infoListParams);
			}
			// The phone text is decoded with decodeTelHtml both for the blank test and for
			// display.
			if (!HtmlTextUtils.isBlank(HtmlTextUtils.decodeTelHtml((poi.phone)))) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(HtmlTextUtils.decodeTelHtml(poi.phone));
				infoView.setLeadingIcon(R.drawable.icon_info_telephone);
				if(AppUtils.hasVisibleContent(this.infoList, this.cellContainer, this.bookingView)) {
					infoView.hide();
				}
				infoList.addView(infoView, infoListParams);
			}
			if (!HtmlTextUtils.isBlank(poi.website)) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(HtmlTextUtils.decodeTelHtml(poi.website));
				infoView.setLeadingIcon(R.drawable.icon_info_website);
				infoList.addView(infoView, infoListParams);
			}
			// The address is tested with a plain null-or-empty check instead of isBlank, so
			// whitespace-only text still produces an entry.
			if (poi.address != null && !poi.address.equals("")) {
				ExpandableDescView infoView = new ExpandableDescView(getContext(), this.screenType);
				infoView.setCallback(this.textStyle);
				infoView.bindDescription(HtmlTextUtils.decodeTelHtml(poi.address));
				infoView.setLeadingIcon(R.drawable.icon_info_address);
				infoList.addView(infoView, infoListParams);
			}
			
		}
		// The nearby section is a title, then a light-grey divider, then the four buttons in one
		// horizontal row.
		nearbyButtons.setOrientation(LinearLayout.HORIZONTAL);
		nearbyButtons.addView(attractionButton, this.attractionParams);
		nearbyButtons.addView(foodButton, this.foodParams);
		nearbyButtons.addView(shoppingButton, this.shoppingParams);
		nearbyButtons.addView(accommodationButton, this.accommodationParams);
		nearbyContainer.setOrientation(LinearLayout.VERTICAL);
		nearbyContainer.addView(nearbyTitle, this.nearbyTitleParams);
		nearbyContainer.addView(nearbyDivider, this.nearbyDividerParams);
		nearbyContainer.addView(nearbyButtons, this.nearbyButtonsParams);
		nearbyTitle.setText("附近");
		nearbyTitle.setTextColor(Constants.primaryTextColor);
		nearbyTitle.setTextSize(Constants.captionTextSize);
		nearbyDivider.setBackgroundColor(Color.LTGRAY);
		nearbyContainer.setBackgroundResource(R.drawable.listitem);
		nearbyContainer.setPadding(AppUtils.scaleSize(16, this.screenType), AppUtils.scaleSize(16, this.screenType), AppUtils.scaleSize(16, this.screenType), 0);
		
		// Sets the top-to-bottom order of the screen: photo, title, description, booking, cells,
		// divider, coupon, info list, extra, routes, nearby, more info.
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(photoContainer, this.photoParams);
		rootLayout.addView(titleRow, this.titleRowParams);
		rootLayout.addView(descView, this.descParams);
		rootLayout.addView(bookingView, this.bookingParams);
		rootLayout.addView(cellContainer, this.cellParams);
		rootLayout.addView(topDivider, this.dividerParams);
		rootLayout.addView(couponRow, this.couponParams);
		rootLayout.addView(infoList, this.infoParams);
		rootLayout.addView(extraContainer, this.extraParams);
		rootLayout.addView(routeContainer, this.routeParams);
		rootLayout.addView(nearbyContainer, this.nearbyParams);
		rootLayout.addView(moreContainer, this.moreParams);
		
		// The extra container is hidden when it has no children. Otherwise it gets the same scaled
		// vertical padding as the coupon row.
		if (extraContainer.getChildCount() == 0) {
			extraContainer.setVisibility(View.GONE);
		} else {
			extraContainer.setPadding(0, AppUtils.scaleSize(this.padding, this.screenType), 0, AppUtils.scaleSize(this.padding, this.screenType));
		}
		
		photoContainer.setPadding(0, 0, 0, AppUtils.scaleSize(this.padding, this.screenType));
		titleRow.setPadding(0, 0, 0, AppUtils.scaleSize(this.padding, this.screenType));
		// Routes are added after the root stack is assembled. The route container is already in
		// place, so the RouteViews appear in it without being added to the stack again.
		addRoutes(poi);
		couponIcon.setImageResource(R.drawable.icon_info_coupon);
		arrowIcon.setImageResource(R.drawable.icon_info_next);
		topDivider.setBackgroundColor(Color.LTGRAY);

		// bindPaper and addMoreInfos run only after the root layout is attached, and both change
		// views that are already in the stack.
		addView(rootLayout, this.rootParams);
		bindPaper();
		addMoreInfos();
	}
	
	/**
	 * Adds one RouteView per route link, in list order. Each view gets its index and the shared
	 * route listener. A null detail or a null route list leaves the container empty.
	 */
	private void addRoutes(PoiDetail poiDetail2) {
		if (poiDetail2 == null) {
			return;
		}
		List<RouteLink> routeLinks = poiDetail2.routeLinks;
		if (routeLinks == null) {
			return;
		}
		routeContainer.setOrientation(LinearLayout.VERTICAL);
		int max = routeLinks.size();
		for (int i = 0; i < max; i++) {
			RouteLink routeLink = routeLinks.get(i);
			RouteView routeView = new RouteView(getContext(), 
					this.screenType, routeLink, i, this.routeListener);
			LinearLayout.LayoutParams linkParams = new LinearLayout
					.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
			// Bottom padding on every route view spaces the routes apart. The last one also gets
			// this padding.
			routeView.setPadding(0, 0, 0, AppUtils.scaleSize(padding, this.screenType));
			routeContainer.addView(routeView, linkParams);
		}		
	}
	
	/**
	 * Adds one clickable, fixed-height CellLinkView per cell link, with a scaled height of 96 and
	 * a top margin of 16. It reads poi.cellLinks without a null check on poi itself.
	 */
	private void addCellLinks(PoiDetail poi) {
		this.cellLinks = poi.cellLinks;
		if (cellLinks == null) {
			return;
		}
		cellContainer.setOrientation(LinearLayout.VERTICAL);
		int max = cellLinks.size();
		for (int i = 0; i < max; i++) {
			CellLink cellLink = cellLinks.get(i);
			CellLinkView cellView = new CellLinkView(getContext(),
					this.screenType,
					imageLoader, cellLink, i, imageSize, cacheKey);
			// The id equals the index in cellLinks. Every cell shares one click listener, so the
			// id is what tells the cells apart.
			cellView.setId(i);
			cellView.setOnClickListener(this.cellClickListener);
			cellView.setBackgroundResource(R.drawable.listitem);
			LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleSize(96, this.screenType));
			linkParams.topMargin = AppUtils.scaleSize(16, this.screenType);
			cellContainer.addView(cellView, linkParams);
		}
	}
	
	/**
	 * Fills the bottom section. It starts hidden and becomes visible only once at least one row is
	 * added. A null, empty or zero-size moreInfos list switches to addReviewSources, so the two
	 * sources are never combined.
	 */
	private void addMoreInfos() {
		moreContainer.setBackgroundResource(R.drawable.listitem);
		moreContainer.setOrientation(LinearLayout.VERTICAL);
		moreContainer.addView(moreTitle, moreTitleParams);
		moreContainer.setPadding(0, AppUtils.scaleSize(16, this.screenType), 0, 0);
		moreContainer.setVisibility(View.GONE);
		if (AppUtils.isEmptyObject(moreInfos)) {
			addReviewSources(poiDetail);
			return;
		} else if (moreInfos.size() <= 0) {
			addReviewSources(poiDetail);
			return;
		}
		// Made visible once the list is non-empty, even if the skip rule below drops every entry.
		// In that case only the section title shows.
		moreContainer.setVisibility(View.VISIBLE);
		int count = moreInfos.size();
		for (int i = 0; i < count; i++) {
			PoiMoreInfo info = moreInfos.get(i);
			// TripAdvisor entries without reviews are skipped
			if(info.sourceNumberReviews == 0 && info.sourceName.equals("TripAdvisor")) {
				continue;
			}
			PoiInfoView infoView = new PoiInfoView(getContext(),
					this.screenType,
					info, imageLoader, reviewListener);
			// The id is the index in moreInfos, not the row position. A skipped entry leaves a
			// gap, so ids 0, 2, 3 can follow one another.
			infoView.setId(i);
			infoView.bind();
			infoView.setBackgroundResource(R.drawable.onselect);
			infoView.setPadding(AppUtils.scaleSize(16, this.screenType), 0, AppUtils.scaleSize(16, this.screenType), 0);
			LinearLayout.LayoutParams params = new LinearLayout
					.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			moreContainer.addView(infoView, params);
		}
	}
	
	/**
	 * Builds rows from the detail's own review fields, with up to five optional blocks in a fixed
	 * order. Each block's own condition decides whether it is added, and each added row makes the
	 * section visible. If none apply, the section stays hidden as addMoreInfos left it.
	 */
	private void addReviewSources(PoiDetail poiDetail) {
		LinearLayout.LayoutParams infoParams = new LinearLayout
				.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This block is added only when the review count is non-zero. It copies URI, rating and
		// count on a 5-point maximum scale.
		if (poiDetail.tripadvisorPoiNumberReviews != 0) {
			// add TripAdvisor part
			PoiMoreInfo info = new PoiMoreInfo();
			info.sourceUri = poiDetail.tripadvisorPoiUri;
			info.sourceMaxRating = 5;
			info.sourceRating = poiDetail.tripadvisorPoiRating;
			info.sourceName = "TripAdvisor";
			info.sourceNumberReviews = poiDetail.tripadvisorPoiNumberReviews;
			PoiInfoView infoView = new PoiInfoView(getContext(), this.screenType, info, this.imageLoader, this.reviewListener);
			infoView.bind();
			moreContainer.addView(infoView, infoParams);
			moreContainer.setVisibility(View.VISIBLE);
		}
		// The description blocks are added when their description text is not blank. This one and
		// the next description block set no rating scale.
		if(!HtmlTextUtils.isBlank(poiDetail.lonelyplanetPoiDescription)) {
			PoiMoreInfo info = new PoiMoreInfo();
			info.sourceUri = poiDetail.lonelyplanetPoiUri;
			info.sourceName = "Lonely Planet";
			info.sourceDescription = poiDetail.lonelyplanetPoiDescription;
			PoiInfoView infoView = new PoiInfoView(getContext(), this.screenType, info, this.imageLoader, this.reviewListener);
			infoView.bind();
			moreContainer.addView(infoView, infoParams);
			moreContainer.setVisibility(View.VISIBLE);
		}
		if(!HtmlTextUtils.isBlank(poiDetail.frommersPoiDescription)) {
			PoiMoreInfo info = new PoiMoreInfo();
			info.sourceUri = poiDetail.frommersPoiUri;
			info.sourceName = "Frommer`s";
			info.sourceDescription = poiDetail.frommersPoiDescription;
			// This block pairs the description with a rating on a 3-point maximum scale.
			info.sourceMaxRating = 3;
			info.sourceRating = poiDetail.frommersPoiRating;
			PoiInfoView infoView = new PoiInfoView(getContext(), this.screenType, info, this.imageLoader, this.reviewListener);
			infoView.bind();
			moreContainer.addView(infoView, infoParams);
			moreContainer.setVisibility(View.VISIBLE);
		}
		if(!HtmlTextUtils.isBlank(poiDetail.wikiPoiDescription)) {
			PoiMoreInfo info = new PoiMoreInfo();
			info.sourceUri = poiDetail.wikiPoiUri;
			info.sourceName = "Wikipedia";
			info.sourceDescription = poiDetail.wikiPoiDescription;
			PoiInfoView infoView = new PoiInfoView(getContext(), this.screenType, info, this.imageLoader, this.reviewListener);
			infoView.bind();
			moreContainer.addView(infoView, infoParams);
			moreContainer.setVisibility(View.VISIBLE);
		}
		// Unlike the others, this block is keyed on its URI being non-blank. It carries a review
		// count and a rating on a 10-point maximum scale.
		if(!HtmlTextUtils.isBlank(poiDetail.bookingPoiUri)) {
			PoiMoreInfo info = new PoiMoreInfo();
			info.sourceUri = poiDetail.bookingPoiUri;
			info.sourceName = "Booking";
			info.sourceNumberReviews = poiDetail.bookingPoiNumberReviews;
			info.sourceMaxRating = 10;
			info.sourceRating = poiDetail.bookingPoiRating;
			PoiInfoView infoView = new PoiInfoView(getContext(), this.screenType, info, this.imageLoader, this.reviewListener);
			infoView.bind();
			moreContainer.addView(infoView, infoParams);
			moreContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Puts the name text on the left at a scaled width of 419, single line with an end ellipsis,
	 * then a right-aligned strip of star images at a scaled width of 160. It reads poiLink.nameEng
	 * and poi.rating directly.
	 */
	@SuppressLint("InlinedApi")
	private void addTitleRow(PoiLink poiLink, PoiDetail poi) {
		titleRow.setGravity(Gravity.CENTER_HORIZONTAL);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		TextView title = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.scaleSize(titleWidth, screenType), LayoutParams.WRAP_CONTENT);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.titleTextSize);
		title.setText(poiLink.nameEng);
		title.setTextColor(Constants.primaryTextColor);
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout ratingLayout = new LinearLayout(getContext());
		ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(160, screenType), LayoutParams.WRAP_CONTENT);
		ratingLayout.setGravity(Gravity.RIGHT);
		// Adds one star per whole step below poi.rating. A rating of 3 gives 3 stars, and 0 or
		// less gives none. Thirty-two reference units per star at 160 reference width fits five
		// stars.
		for (int i = 0; i < poi.rating; i++) {
			ImageView ivRating = new ImageView(getContext());
			LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(ratingStarSize, screenType), AppUtils.scaleSize(ratingStarSize, screenType));
			ivRating.setImageResource(R.drawable.rating_poi_l);
			ratingLayout.addView(ivRating, ivParams);
		}
		titleRow.addView(title, params);
		titleRow.addView(ratingLayout, ratingParams);
	}
	
	/**
	 * Layout parameter objects are created once in the constructor and reused when the sections
	 * are added to their parents.
	 */
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams photoParams;
	private RelativeLayout.LayoutParams photoOverlayParams;
	private LinearLayout.LayoutParams titleRowParams;
	private LinearLayout.LayoutParams infoParams;
	private LinearLayout.LayoutParams descParams;
	private LinearLayout.LayoutParams extraParams;
	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams couponParams;
	private LinearLayout.LayoutParams couponBgParams;
	private LinearLayout.LayoutParams couponBoxParams;
	private LinearLayout.LayoutParams couponTextParams;
	private LinearLayout.LayoutParams couponIconParams;
	private LinearLayout.LayoutParams arrowIconParams;
	private LinearLayout.LayoutParams routeParams;
	private LinearLayout.LayoutParams cellParams;
	private LinearLayout.LayoutParams nearbyParams;
	private LinearLayout.LayoutParams nearbyTitleParams;
	private LinearLayout.LayoutParams nearbyDividerParams;
	private LinearLayout.LayoutParams nearbyButtonsParams;
	private LinearLayout.LayoutParams attractionParams;
	private LinearLayout.LayoutParams foodParams;
	private LinearLayout.LayoutParams shoppingParams;
	private LinearLayout.LayoutParams accommodationParams;
	private LinearLayout.LayoutParams moreParams;
	private LinearLayout.LayoutParams moreTitleParams;
	private LinearLayout.LayoutParams bookingParams;
	
	/**
	 * Section views are created in the constructor and live for the whole life of this view.
	 * refresh walks their children.
	 */
	private LinearLayout rootLayout;
	private RelativeLayout photoContainer;
	private ThumbnailView photoView;
	private LinearLayout titleRow;
	private LinearLayout extraContainer;
	private LinkifyTextView descView;
	private ImageView topDivider;
	private LinearLayout couponIconBox;
	private LinearLayout stationContainer;
	private RelativeLayout couponRow;
	private CheckedIconView couponBadge;
	private LinearLayout couponBox;
	private ImageView couponIcon;
	private TextLineView couponTitleView;
	private ImageView arrowIcon;
	private LinearLayout infoList;
	private LinearLayout routeContainer;
	private LinearLayout cellContainer;
	
	private LinearLayout nearbyContainer;
	private LinkifyTextView nearbyTitle;
	private ImageView nearbyDivider;
	private LinearLayout nearbyButtons;
	private IconLabelView attractionButton;
	private IconLabelView foodButton;
	private IconLabelView shoppingButton;
	private IconLabelView accommodationButton;
	
	private LinearLayout moreContainer;
	private LinkifyTextView moreTitle;
	private ReserveButtonView bookingView;
	
	/**
	 * Shows the paper's photo and description. It is called at the end of the constructor and can
	 * be called again. A null paper hides the description, and the photo container is already
	 * hidden by the constructor. The image is requested only when imageUrl is non-null.
	 */
	public final void bindPaper() {
		if (this.paper == null) {
			descView.setVisibility(View.GONE);
		} else {
			String imageUrl = paper.imageUrl;
			if (imageUrl != null) {
				AppUtils.loadPoiImageHd(imageSize, imageLoader, photoView, imageUrl, getContext(), cacheKey); }
			// A null description hides the view but still reaches setLinkText with null below. A
			// non-null one gets bottom padding to separate it from the next section.
			if (paper.desc == null) {
				descView.setVisibility(View.GONE);
			} else {
				descView.setPadding(0, 0, 0, AppUtils.scaleSize(padding, this.screenType));
			}
			descView.setClickListener(this.textStyle);
			descView.setLinkText(paper.desc);
			descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
			descView.setTextColor(Constants.primaryTextColor);
			descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
			descView.setTextColor(Constants.primaryTextColor);
		}
	}
	
	/**
	 * Stores the cell-link listener in the package-private field. Nothing in this class calls it.
	 */
	public final void setCallback(CellLinkListener callback) {
		this.callback = callback;
	}
	
	/**
	 * Stores the page listener in the package-private field. Nothing in this class reads it.
	 */
	public final void setPageListener(PairCallback callback) {
		this.pageListener = callback;
	}
	
	/**
	 * Reattaches click handling on every interactive part, reusing the same listener instances the
	 * constructor created. Only children of the expected types are touched, so the more-info title
	 * and any other views are skipped.
	 */
	public final void refresh() {
		bookingView.reattachClickListener();
		int moreInfoCount = moreContainer.getChildCount();
		for (int i = 0; i < moreInfoCount; i++) {
			// The more-info title view is not a PoiInfoView, so the instanceof test skips it.
			if (moreContainer.getChildAt(i) instanceof PoiInfoView) {
				((PoiInfoView) moreContainer.getChildAt(i)).enableClick();
			}
		}
		
		couponRow.setOnClickListener(this.couponClickListener);
		int cellCount = cellContainer.getChildCount();
		for (int i = 0; i < cellCount; i++) {
			if (cellContainer.getChildAt(i) instanceof CellLinkView) {
				((CellLinkView) cellContainer.getChildAt(i)).setOnClickListener(this.cellClickListener);
			}
		}
		this.attractionButton.restoreClickListener();
		this.shoppingButton.restoreClickListener();
		this.foodButton.restoreClickListener();
		this.accommodationButton.restoreClickListener();
		// Only the first child of the station container is checked, because the constructor adds
		// at most one StationListView there.
		if(this.stationContainer.getChildCount() > 0) {
			if (this.stationContainer.getChildAt(0) instanceof StationListView) {
				((StationListView) this.stationContainer.getChildAt(0)).refresh();
			}
		}
		
		// The outer count check only guards the loop. With zero children the loop would not run
		// anyway.
		if(this.routeContainer.getChildCount()>0) {
			int routeCount = this.routeContainer.getChildCount();
			for (int i = 0; i < routeCount; i++) {
				if (this.routeContainer.getChildAt(i) instanceof RouteView) {
					((RouteView) this.routeContainer.getChildAt(i)).rebindClickListener();
				}
			}
		}
		photoContainer.setOnClickListener(this.photoClickListener);
	}

	/**
	 * Each listener is built with this view. The same instances are used by the constructor and by
	 * refresh.
	 */
	private OnClickListener couponClickListener = new CouponClickListener(this);
	
	private OnClickListener cellClickListener = new CellLinkClickListener(this);
	
	private OnClickListener photoClickListener = new ImageClickListener2(this);
}
