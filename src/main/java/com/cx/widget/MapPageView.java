/*
 * Builds a full-screen map page as one RelativeLayout stacking a map container, a bottom-right
 * locate button, three full-size text views, the filter title bar across the top, a centered
 * progress bar and mapOverlay, two lists below the bar, and a full-screen dim image. The lists,
 * hint and error texts, dim image and mapOverlay start hidden, and callers reach every child
 * through the public fields to fill and show it. Sizes are design units passed through scaleSize
 * with the constructor's screen scale, and the order children are added sets which one draws above
 * which.
 */
package com.cx.widget;

import static com.brimeto.util.AppUtils.scaleSize;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.travel.activity.SendSuccessView;
import com.cx.listing.base.BaseRelativeLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class MapPageView extends BaseRelativeLayout implements View.OnClickListener {
  /**
   * One shared background color for the dim image, hint text and error text.
   */
  private int overlayColor;
  private int screenScale;

  public RelativeLayout mapRoot;
  public TextView hintText;
  private LayoutParams textParams;
  public ImageView overlayImage;
  private LayoutParams overlayParams;
  public ProgressBar progressBar;
  private LayoutParams progressParams;
  public ImageView locateButton;
  private LayoutParams locateButtonParams;
  public TextView titleText;
  private Activity hostActivity;
  public ListView bottomList;
  private LayoutParams bottomListParams;
  public SendSuccessView mapOverlay;
  private LayoutParams mapOverlayParams;
  public FilterTitleBar filterBar;
  private LayoutParams filterBarParams;
  private LayoutParams rootParams;
  public TextView errorText;
  public ListView topList;
  private LayoutParams topListParams;

  public MapPageView(Context context, int screenScale, Activity hostActivity) {
    super(context);
    this.overlayColor = 1996488704;
    this.screenScale = screenScale;
    this.hostActivity = hostActivity;
    this.filterBar = new FilterTitleBar(getContext(), this.screenScale, this.hostActivity);
    this.mapRoot = new RelativeLayout(getContext());
    this.topList = new ListView(getContext());
    this.bottomList = new ListView(getContext());
    this.hintText = new TextView(getContext());
    this.progressBar = new ProgressBar(getContext());
    this.locateButton = new ImageView(getContext());
    this.overlayImage = new ImageView(getContext());
    this.overlayImage.setVisibility(View.GONE);
    this.overlayImage.setBackgroundColor(this.overlayColor);
    // Giving the dim image and error text a click listener makes them clickable, so taps on them
    // are consumed by this view's empty onClick instead of reaching views beneath.
    this.overlayImage.setOnClickListener(this);
    this.titleText = new TextView(getContext());
    this.hintText.setVisibility(View.GONE);
    this.hintText.setBackgroundColor(this.overlayColor);
    this.topList.setVisibility(View.GONE);
    this.topList.setDividerHeight(0);
    this.topList.setBackgroundResource(R.drawable.neartype);
    this.topList.setScrollbarFadingEnabled(true);
    this.topList.setSelector(R.drawable.noselect);
    this.bottomList.setVisibility(View.GONE);
    this.bottomList.setDividerHeight(0);
    this.bottomList.setBackgroundResource(R.drawable.neartype);
    this.bottomList.setScrollbarFadingEnabled(true);
    this.bottomList.setSelector(R.drawable.noselect);
    this.titleText.setTextColor(Constants.primaryTextColor);
    this.titleText.setTextSize(Constants.captionTextSize);
    this.mapOverlay = new SendSuccessView(getContext(), this.screenScale);
    this.mapOverlay.setVisibility(View.GONE);
    this.errorText = new TextView(getContext());
    this.errorText.setVisibility(View.GONE);
    this.errorText.setOnClickListener(this);
    this.errorText.setBackgroundColor(this.overlayColor);
    // The bar is 88 design units high; both lists use an 88 top margin so they open just below it
    // rather than under it.
    this.filterBarParams = new LayoutParams(LayoutParams.FILL_PARENT, scaleSize(88, this.screenScale));
    // The top list has a fixed 688 height, while the bottom list wraps its content.
    this.topListParams = new LayoutParams(LayoutParams.FILL_PARENT, scaleSize(688, this.screenScale));
    this.topListParams.topMargin = scaleSize(88, this.screenScale);
    this.bottomListParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    this.bottomListParams.topMargin = scaleSize(88, this.screenScale);
    this.progressParams = new LayoutParams(scaleSize(Constants.thumbMaxWidth, this.screenScale), scaleSize(Constants.thumbMaxHeight, this.screenScale));
    this.progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.locateButtonParams = new LayoutParams(scaleSize(64, this.screenScale), scaleSize(64, this.screenScale));
    this.locateButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.locateButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.locateButtonParams.rightMargin = scaleSize(24, this.screenScale);
    this.locateButtonParams.bottomMargin = scaleSize(24, this.screenScale);
    // One params object shared by the error, hint and title texts, each filling the whole page.
    this.textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    // -1 is MATCH_PARENT, so the map container and the dim image fill the page.
    this.rootParams = new LayoutParams(-1, -1);
    this.overlayParams = new LayoutParams(-1, -1);
    this.mapOverlayParams = new LayoutParams(AppUtils.scaleSize(512, this.screenScale), AppUtils.scaleSize(232, this.screenScale));
    this.mapOverlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    // Add order is draw order: the map container sits lowest, the filter bar covers the page top,
    // and the dim image, added last, covers everything when shown.
    addView(this.mapRoot, this.rootParams);
    addView(this.locateButton, this.locateButtonParams);
    addView(this.errorText, this.textParams);
    addView(this.hintText, this.textParams);
    addView(this.titleText, this.textParams);
    addView(this.filterBar, this.filterBarParams);
    addView(this.progressBar, this.progressParams);
    addView(this.mapOverlay, this.mapOverlayParams);
    addView(this.topList, this.topListParams);
    addView(this.bottomList, this.bottomListParams);
    addView(this.overlayImage, this.overlayParams);
  }

  /**
   * Does nothing, so clicks on the dim image and error text end here.
   */
  @Override
  public void onClick(View view) {}
}
