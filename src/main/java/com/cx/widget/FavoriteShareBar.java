/*
 * Lays out a bar with a share button at the left edge, a favorite button at the right edge, and a
 * thin shadow strip along the top that starts hidden. The favorite button shows one of four icons
 * chosen by the showFavorite and showBookmark methods. All four set the same button's icon, so the
 * last call wins. Callers reach the buttons and the shadow through the getters to attach behavior.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cx.mapui.widget.IconButtonView;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
@TargetApi(8)
public final class FavoriteShareBar extends RelativeLayout {
	private int itemHeight;
	private int itemSize;
	private int shadowHeight;
	private int width;
	private RelativeLayout container;
	private RelativeLayout.LayoutParams containerParams;
	private RelativeLayout.LayoutParams favoriteParams;
	private RelativeLayout.LayoutParams shareParams;
	private RelativeLayout.LayoutParams shadowParams;
	/**
	 * Public, and also returned by getFavoriteButton.
	 */
	public IconButtonView favoriteButton;
	private IconButtonView shareButton;
	private ImageView shadowView;
	
	
	public FavoriteShareBar(Context context, int width) {
		super(context);
		// Unscaled sizes: each button is scaleSize(96) wide and scaleSize(88) tall, because
		// itemHeight is passed as the width and itemSize as the height; the shadow is 2 tall.
		this.itemSize = 88;
	    this.itemHeight = 96;
	    this.shadowHeight = 2;
	    this.width = width;
	    this.container = new RelativeLayout(this.getContext());
	    // width serves both as the scale argument to AppUtils.scaleSize and as the value handed to
	    // each IconButtonView.
	    this.shareButton = new IconButtonView(this.getContext(), this.width);
	    this.favoriteButton = new IconButtonView(this.getContext(), this.width);
	    this.shadowView = new ImageView(this.getContext());
	    this.shadowView.setBackgroundResource(R.drawable.bar_item_shadow);
	    this.containerParams = new RelativeLayout.LayoutParams(-1, -1);
	    this.shareParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(this.itemHeight, this.width), AppUtils.scaleSize(this.itemSize, this.width));
	    // Rules 9, 11 and 10 are RelativeLayout's ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT and
	    // ALIGN_PARENT_TOP.
	    this.shareParams.addRule(9);
	    this.favoriteParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(this.itemHeight, this.width), AppUtils.scaleSize(this.itemSize, this.width));
	    this.favoriteParams.addRule(11);
	    this.shadowParams = new RelativeLayout.LayoutParams(-1, AppUtils.scaleSize(this.shadowHeight, this.width));
	    this.shadowParams.addRule(10);
	    this.shareButton.setIcon(R.drawable.bar_item_share);
	    // Starts with the same icon that showFavoriteOff sets.
	    this.favoriteButton.setIcon(R.drawable.button_icon_favorite_0);
	    this.container.addView(this.shareButton, this.shareParams);
	    this.container.addView(this.favoriteButton, this.favoriteParams);
	    this.addView(this.container, this.containerParams);
	    // Added after the container, so once shown the shadow draws over the top edge of the
	    // buttons.
	    this.addView(this.shadowView, this.shadowParams);
	    // Callers show the shadow through getShadowView().
	    this.shadowView.setVisibility(View.GONE);
	    this.shadowView.setBackgroundResource(R.drawable.bar_item_shadow);
	}
	
	public final void showFavoriteOff() {
		this.favoriteButton.setIcon(R.drawable.button_icon_favorite_0);
	}
	
	public final void showFavoriteOn() {
		this.favoriteButton.setIcon(R.drawable.button_icon_favorite_1);
	}
	
	public final void showBookmarkOff() {
		this.favoriteButton.setIcon(R.drawable.bar_item_bookmark);
	}
	
	public final void showBookmarkOn() {
		this.favoriteButton.setIcon(R.drawable.bar_item_bookmark_s);
	}
	
	public final ImageView getShadowView() {
		return this.shadowView;
	}
	
	public final IconButtonView getShareButton() {
		return this.shareButton;
	}
	
	public final IconButtonView getFavoriteButton() {
		return this.favoriteButton;
	}
	
	
}
