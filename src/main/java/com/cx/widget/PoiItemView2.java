/*
 * Builds one POI list item: a photo or category placeholder on the left and, beside it, the name
 * with a favorite button, the subtype with distance, and a star rating with a price level. The
 * constructor creates the whole view tree with sample text; bindData then copies mark's fields
 * into it, hides parts that have no data and finally hands the mark and view to
 * favoriteHandler.bindObject. Photo loading in bindData is skipped unless setDistanceVisible(true)
 * was called first. setFavorite and clearFavorite swap the favorite icon, and
 * FavoriteClickListener2 reads the package-private mark and favoriteHandler fields.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.PoiViewBinder;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class PoiItemView2 extends BaseLinearLayout {
    /**
     * Placeholder icons keyed by the category MapUtils.matchCategory returns for mark.type; used
     * only when the mark has no image.
     */
    private HashMap<String,Integer> typeIcons = MapUtils.getPlaceholderIcons();
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams rootItemParams;
    private LinearLayout.LayoutParams photoCellParams;
    private RelativeLayout.LayoutParams photoImageParams;
    private RelativeLayout.LayoutParams couponParams;
    
    private LinearLayout.LayoutParams textColumnParams;
    private LinearLayout.LayoutParams titleRowParams;
    private LinearLayout.LayoutParams subtypeParams;
    private LinearLayout.LayoutParams subtypeWrapParams;
    private LinearLayout.LayoutParams favoriteParams;
    
    private LinearLayout.LayoutParams subtypeRowParams;
    private LinearLayout.LayoutParams distanceParams;
    private LinearLayout.LayoutParams distanceWrapParams;
    
    private LinearLayout.LayoutParams ratingRowParams;
    private LinearLayout.LayoutParams priceParams;
    private LinearLayout.LayoutParams ratingParams;
    
    /**
     * itemId and itemCount play no part in layout; bindData passes them, with the image queue, to
     * AppUtils.loadPoiImage.
     */
    private long itemId;
    /**
     * Starts false, so bindData loads no photo until setDistanceVisible(true) sets it.
     */
    private boolean imageLoadEnabled;
    private ImageTaskQueue imageLoaderHandle;
    /**
     * position only picks the top margin: 24 for the first item, 16 for the rest.
     */
    private int position;
    PoiMark mark;
    /**
     * Holds the outerScale constructor argument; every AppUtils.scaleSize call in the constructor
     * uses it as the scale.
     */
    private int listIndex;
    /**
     * When false, bindData hides the distance text whatever the mark holds.
     */
    private boolean distanceVisible;
    private int itemCount;
    PoiViewBinder favoriteHandler;
    
    private RelativeLayout itemRoot;
    private LinearLayout contentRow;
    
    private RelativeLayout photoCell;
    public ThumbnailView photo;
    private ImageView couponIcon;
    
    private LinearLayout textColumn;
    private LinearLayout titleRow;
    private LinkifyTextView titleView;
    private ImageView favoriteButton;
    
    private LinearLayout subtypeRow;
    private LinkifyTextView subtypeView;
    private LinkifyTextView distanceView;
    
    private LinearLayout ratingRow;
    private LinearLayout starsRow;
    private LinkifyTextView priceView;
    
    private LinearLayout favoriteCell;
    private ImageView placeholderImage;
    /**
     * Added to itemRoot after contentRow with the same 592 x 168 params, so it lies over the whole
     * item.
     */
    private CheckedIconView overlay;
    
    /**
     * Builds the view tree only; the sample title, subtype and distance set here stay on screen
     * until bindData replaces them.
     */
    public PoiItemView2(Context context, int outerScale, PoiMark poiData, int index, ImageTaskQueue imageLoader,
			boolean showDistance, PoiViewBinder favBinder, int count, long listId) {
        super(context);
        
        this.position = index;
        this.mark = poiData;
        this.imageLoaderHandle = imageLoader;
        this.listIndex = outerScale;
        this.distanceVisible = showDistance;
        this.itemCount = count;
        this.itemId = listId;
        this.favoriteHandler = favBinder;
        this.itemRoot = new RelativeLayout(this.getContext());
        this.contentRow = new LinearLayout(this.getContext());
        
        this.photoCell = new RelativeLayout(this.getContext());
        this.photo = new ThumbnailView(this.getContext(), 0, 152, 152);
        this.couponIcon = new ImageView(this.getContext());
        
        this.textColumn = new LinearLayout(this.getContext());
        this.titleRow = new LinearLayout(this.getContext());
        this.titleView = new LinkifyTextView(this.getContext());
        this.favoriteButton = new ImageView(this.getContext());
        this.subtypeRow = new LinearLayout(this.getContext());
        this.subtypeView = new LinkifyTextView(this.getContext());
        this.distanceView = new LinkifyTextView(this.getContext());
        
        this.ratingRow = new LinearLayout(this.getContext());
        this.starsRow = new LinearLayout(this.getContext());
        this.priceView = new LinkifyTextView(this.getContext());
        this.favoriteCell = new LinearLayout(this.getContext());
        // setOnClickListener also makes the cell clickable, while the listener itself ignores the
        // tap.
        this.favoriteCell.setOnClickListener(new EmptyClickListener(this));
        
        this.placeholderImage = new ImageView(this.getContext());
        this.overlay = new CheckedIconView(this.getContext());
		
		titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = AppUtils.scaleSize((position == 0) ? 24 : 16, listIndex);
		titleParams.leftMargin = AppUtils.scaleSize(24, listIndex);
		
		// Fixed item size of 592 x 168 before scaling; contentRow and overlay share it.
		rootItemParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(592, listIndex),
				AppUtils.scaleSize(168, listIndex));
		
		// The photo column is 152 wide with 8 on each side; the photo and placeholder are 152
		// square, and the coupon badge is 48 square at the photo's top-left.
		photoCellParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(152, listIndex),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		photoCellParams.leftMargin = AppUtils.scaleSize(8, listIndex);
		photoCellParams.rightMargin = AppUtils.scaleSize(8, listIndex);
		
		photoImageParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(152, listIndex),
				AppUtils.scaleSize(152, listIndex));
		couponParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(48, listIndex),
				AppUtils.scaleSize(48, listIndex));
		
		textColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textColumnParams.leftMargin = AppUtils.scaleSize(8, listIndex);
		textColumnParams.rightMargin = AppUtils.scaleSize(16, listIndex);
		
		titleRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleRowParams.bottomMargin = AppUtils.scaleSize(8, listIndex);
		
		// The title takes 336 and the favorite cell takes the rest of the row, with its 48-square
		// button pushed to the right edge.
		subtypeParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(336, listIndex),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subtypeWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		favoriteParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(48, listIndex),
				AppUtils.scaleSize(48, listIndex));
		
		subtypeRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subtypeRowParams.topMargin = AppUtils.scaleSize(8, listIndex);
		subtypeRowParams.bottomMargin = AppUtils.scaleSize(8, listIndex);
		
		// The subtype text takes 288; the distance view fills the rest and is right-aligned.
		distanceParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(288, listIndex),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		distanceWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		ratingRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ratingRowParams.topMargin = AppUtils.scaleSize(8, listIndex);
		
		// Stars take 160 on the left; the price fills the rest of the row, 32 high, right-aligned.
		priceParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(160, listIndex),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ratingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(32, listIndex));
        
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleView.setText("两条城");
        titleView.setTextColor(Constants.primaryTextColor);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(Constants.bodyTextSize);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleRow.addView(titleView, subtypeParams);
        
        favoriteCell.addView(favoriteButton, favoriteParams);
        favoriteCell.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        titleRow.addView(favoriteCell, subtypeWrapParams);
        
        favoriteButton.setImageResource(com.brimeto.xyz.R.drawable.button_icon_favorite_0);
        favoriteButton.setOnClickListener(new FavoriteClickListener2(this));
        
        subtypeRow.setOrientation(LinearLayout.HORIZONTAL);
        subtypeRow.addView(subtypeView, distanceParams);
        
        subtypeView.setTextSize(Constants.captionTextSize);
        subtypeView.setText("寺庙");
        subtypeView.setTextColor(Color.GRAY);
        subtypeView.setSingleLine();
        subtypeView.setEllipsize(TextUtils.TruncateAt.END);
        
        subtypeRow.addView(distanceView, distanceWrapParams);
        
        distanceView.setTextSize(Constants.captionTextSize);
        distanceView.setTextColor(Color.GRAY);
        distanceView.setText("700米");
        distanceView.setGravity(Gravity.RIGHT);
        
        ratingRow.setOrientation(LinearLayout.HORIZONTAL);
        ratingRow.addView(starsRow, priceParams);
        ratingRow.addView(priceView, ratingParams);
        
        priceView.setGravity(Gravity.RIGHT);
        priceView.setTextSize(Constants.captionTextSize);
        priceView.setTextColor(Constants.primaryTextColor);
        priceView.setGravity(Gravity.RIGHT);
        
        photoCell.addView(photo, photoImageParams);
        photoCell.addView(placeholderImage, photoImageParams);
        photoCell.addView(couponIcon, couponParams);
        // The placeholder starts hidden; bindData shows either it or the photo, never both.
        placeholderImage.setVisibility(View.GONE);
        
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.addView(titleRow, titleRowParams);
        textColumn.addView(subtypeRow, subtypeRowParams);
        textColumn.addView(ratingRow, ratingRowParams);
        
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        contentRow.addView(photoCell, photoCellParams);
        contentRow.addView(textColumn, textColumnParams);
        contentRow.setBackgroundResource(com.brimeto.xyz.R.drawable.listitem);
        
        itemRoot.addView(contentRow, rootItemParams);
        itemRoot.addView(overlay, rootItemParams);
        itemRoot.setGravity(Gravity.CENTER_VERTICAL);
        addView(itemRoot, titleParams);
    }
    
    /**
     * Copies mark into the views; does nothing when AppUtils.isEmptyObject reports mark empty.
     * Views it hides (distance, price) are never shown again, and the coupon icon is only ever
     * set, so binding one view to a second mark can keep parts of the first.
     */
    public final void bindData() {
    	if (AppUtils.isEmptyObject(mark)) {
    		return;
    	}
    	
    	String markTitle = mark.nameChs;
    	
    	// Falls back to nameEng when nameChs is blank.
    	if (HtmlTextUtils.isBlank(markTitle)) {
    		markTitle = mark.nameEng;
    	}
    	
    	titleView.setText(markTitle);
    	subtypeView.setText(mark.subtype);
    	
    	//set distance
    	if (this.distanceVisible && mark.distince != 0.0) {
    		// A distance of exactly 0.0, or distanceVisible false, hides the view. Otherwise the
    		// unit depends on AppUtils.toSeconds(distince): below 1 the raw value is rounded and
    		// shown with m, so 345.6 gives 346m; at 1 or more the toSeconds value is shown with
    		// 公里.
    		if (AppUtils.toSeconds(mark.distince) < 1L) {
    			distanceView.setText(Math.round(mark.distince) + "m");
    		} else {
    			distanceView.setText(AppUtils.toSeconds(mark.distince) + "公里");
    		}
    	} else {
    		distanceView.setVisibility(View.GONE);
    	}
    	
    	// A non-blank image hash shows the photo view and starts loading only when
    	// imageLoadEnabled is set; a blank one shows the type placeholder on light gray.
    	String imgHash = mark.image;
    	
    	if (!HtmlTextUtils.isBlank(imgHash)) {
    		photo.setVisibility(View.VISIBLE);
    		placeholderImage.setVisibility(View.GONE);
    		
    		if (this.imageLoadEnabled) {
    			AppUtils.loadPoiImage(itemCount, imageLoaderHandle, photo,
    					imgHash, getContext(), itemId);
    		}
    	} else {
    		photo.setVisibility(View.GONE);
    		placeholderImage.setVisibility(View.VISIBLE);
    		// typeIcons needs an entry for the category matchCategory returns, since the Integer
    		// is unboxed to int.
    		int iconId = typeIcons.get(MapUtils.matchCategory(mark.type));
    		placeholderImage.setImageResource(iconId);
    		placeholderImage.setBackgroundColor(Color.LTGRAY);
    	}
    	
    	// Without a coupon the badge keeps whatever image it had, none on a new view.
    	if (mark.hasCoupon) {
    		couponIcon.setImageResource(com.brimeto.xyz.R.drawable.table_item_coupon);
    	}
    	
    	// notifyView runs last, after every field is shown; bindData therefore needs a non-null
    	// favoriteHandler, unlike FavoriteClickListener2, which skips the call when the handler is
    	// empty.
    	this.setRating(mark.rating);
    	this.setPriceLevel(mark.priceLevel);
    	this.notifyView();
    }
    
    /**
     * Passes the current mark and this view to favoriteHandler.bindObject; public, so it can also
     * be run on its own.
     */
    public final void notifyView() {
    	this.favoriteHandler.bindObject(this.mark, this);
    }
    
    /**
     * Rebuilds five stars on each call, clearing the old ones first so repeated calls do not pile
     * up stars. The first ratingVal stars use comment_rating_s and the rest comment_rating: a
     * rating of 3 gives three and two, 0 or less gives none of the first kind, above 5 all five.
     * Star size is scaled by Constants.canvasWidth rather than listIndex.
     */
    private void setRating(int ratingVal) {
    	starsRow.setOrientation(LinearLayout.HORIZONTAL);
    	starsRow.removeAllViewsInLayout();
    	
    	for (int i = 0; i < 5; i++) {
    		ImageView star = new ImageView(getContext());
    		LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
    				AppUtils.scaleSize(32, Constants.canvasWidth),
    				AppUtils.scaleSize(32, Constants.canvasWidth));
    		
    		if (i < ratingVal) {
    			star.setImageResource(com.brimeto.xyz.R.drawable.comment_rating_s);
    		} else {
    			star.setImageResource(com.brimeto.xyz.R.drawable.comment_rating);
    		}
    		
    		starsRow.addView(star, starParams);
    	}
    }
    
    /**
     * A level of 0 or less hides the price; otherwise it shows that many dollar signs, so level 3
     * gives $$$.
     */
    private void setPriceLevel(int level) {
    	if (level <= 0) {
    		priceView.setVisibility(View.GONE);
    	} else {
    		StringBuffer builder = new StringBuffer();
    		for (int price = 0; price < level; price++) {
    			builder.append("$");
    		}
    		
    		priceView.setText(builder.toString());
    	}
    }
    
    /**
     * setFavorite and clearFavorite only swap the icon between button_icon_favorite_1 and
     * button_icon_favorite_0; the constructor starts with the latter.
     */
    public final void setFavorite() {
    	favoriteButton.setImageResource(com.brimeto.xyz.R.drawable.button_icon_favorite_1);
	}
	
	public final void clearFavorite() {
		favoriteButton.setImageResource(com.brimeto.xyz.R.drawable.button_icon_favorite_0);
	}
	
	/**
	 * Sets imageLoadEnabled, the flag bindData checks before calling AppUtils.loadPoiImage; call
	 * it before bindData for the photo to load. It does not affect the distance text.
	 */
	public final void setDistanceVisible(boolean enabled) {
		this.imageLoadEnabled = enabled;
	}
}
