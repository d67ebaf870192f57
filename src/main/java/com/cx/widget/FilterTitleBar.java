/*
 * Builds a title bar from a horizontal row of back, sort, filter and action-button views over a
 * background, plus a centered single-line title that starts hidden. Every size is a design value
 * passed through scaleSize with the screen scale given to the constructor. Taps are handled by
 * three listener classes that read the package-private activity, actionButtons and actionListener
 * fields, so those fields are what link this view to its listeners. Callers set labels and icons
 * on the public buttons and can switch to a title-only look with showTitleOnly.
 */
package com.cx.widget;

import static com.brimeto.util.AppUtils.scaleSize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.LoadListener;
import com.cx.listing.base.BaseRelativeLayout;
import com.cx.mapui.widget.IconButtonView;
import com.cx.mapui.widget.NearbyTabView;
import com.cx.mapui.widget.OnlineStatusView;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class FilterTitleBar extends BaseRelativeLayout {
  /**
   * Read by BackClickListener2 to finish this activity and set its exit animation.
   */
  Activity activity;
  private LinearLayout.LayoutParams firstParams;
  private IconButtonView backButton;
  private RelativeLayout.LayoutParams rowParams;
  private LinearLayout.LayoutParams secondParams;
  private LinearLayout.LayoutParams thirdParams;
  private LinearLayout toolbarRow;
  OnlineStatusView actionButtons;
  private LinearLayout.LayoutParams fourthParams;
  private int screenScale;
  public NearbyTabView sortButton;
  public NearbyTabView filterButton;
  private RelativeLayout.LayoutParams titleParams;
  public LinkifyTextView titleText;
  /**
   * Called directly by the left and right action listeners with no null check, so
   * setActionListener must run before either action control is tapped.
   */
  LoadListener actionListener;

  public FilterTitleBar(Context context, int scale, Activity activity) {
    super(context);
    this.screenScale = scale;
    this.activity = activity;
    this.toolbarRow = new LinearLayout(getContext());
    this.backButton = new IconButtonView(getContext(), this.screenScale);
    this.sortButton = new NearbyTabView(getContext(), this.screenScale);
    this.filterButton = new NearbyTabView(getContext(), this.screenScale);
    this.actionButtons = new OnlineStatusView(getContext(), this.screenScale);
    this.actionButtons.setBackgroundResource(R.drawable.button_poi);
    this.filterButton.setLabelText("筛选");
    this.titleText = new LinkifyTextView(getContext());
    this.titleText.setTextColor(Constants.primaryTextColor);
    this.titleText.setTextSize(Constants.bodyTextSize);
    this.titleText.getPaint().setFakeBoldText(true);
    this.titleText.setEllipsize(TextUtils.TruncateAt.END);
    this.titleText.setSingleLine();
    this.titleText.setGravity(Gravity.CENTER);
    this.titleText.setVisibility(View.GONE);
    // The toolbar row fills the whole bar; the title is then placed over it rather than beside it.
    this.rowParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    this.firstParams = new LinearLayout.LayoutParams(scaleSize(96, this.screenScale), scaleSize(96, this.screenScale));
    this.secondParams = new LinearLayout.LayoutParams(scaleSize(96, this.screenScale), scaleSize(96, this.screenScale));
    this.secondParams.leftMargin = scaleSize(40, this.screenScale);
    this.thirdParams = new LinearLayout.LayoutParams(scaleSize(96, this.screenScale), scaleSize(96, this.screenScale));
    this.thirdParams.leftMargin = scaleSize(40, this.screenScale);
    this.fourthParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, scaleSize(64, this.screenScale));
    this.fourthParams.leftMargin = scaleSize(40, this.screenScale);
    // The 136 left margin equals the back button's 96 width plus the sort button's 40 margin, so
    // in design units the title starts where the sort button starts, and its 260 width spans the
    // sort and filter slots (96 + 40 + 96 = 232) with some spare; this only holds while these
    // sizes stay in step.
    this.titleParams = new RelativeLayout.LayoutParams(scaleSize(260, this.screenScale), LayoutParams.FILL_PARENT);
    this.titleParams.leftMargin = scaleSize(136, this.screenScale);
    this.toolbarRow.setOrientation(LinearLayout.HORIZONTAL);
    this.toolbarRow.setGravity(Gravity.CENTER_VERTICAL);
    this.toolbarRow.addView(this.backButton, this.firstParams);
    this.toolbarRow.addView(this.sortButton, this.secondParams);
    this.toolbarRow.addView(this.filterButton, this.thirdParams);
    this.toolbarRow.addView(this.actionButtons, this.fourthParams);
    addView(this.toolbarRow, this.rowParams);
    // Added after the row, so the title is drawn on top of the buttons it overlaps.
    addView(this.titleText, this.titleParams);
    this.toolbarRow.setBackgroundResource(R.drawable.navi_bg);
    this.backButton.setOnClickListener(new BackClickListener2(this));
    this.actionButtons.offlineLabel.setOnClickListener(new LeftActionClickListener(this));
    this.actionButtons.downloadButton.setOnClickListener(new RightActionClickListener(this));
  }

  public final void setSortLabel(String label) {
    this.sortButton.setLabelText(label);
  }

  public final String getSortLabel() {
    return this.sortButton.getLabelText();
  }

  public final void setSortIcon(int resId) {
    this.sortButton.setIconResource(resId);
  }

  public final void setFilterIcon(int resId) {
    this.filterButton.setIconResource(resId);
  }

  public final void showDownloadRight(int resId) {
    this.actionButtons.setOnlineStyle(R.drawable.button_download);
  }

  public final void showDownloadLeft(int resId) {
    this.actionButtons.setOfflineStyle(R.drawable.button_download);
  }

  public final void setActionListener(LoadListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * INVISIBLE keeps the sort and filter slots' space so the row does not shift, while the title
   * drawn over that area becomes visible.
   */
  public final void showTitleOnly() {
    this.filterButton.setVisibility(View.INVISIBLE);
    this.sortButton.setVisibility(View.INVISIBLE);
    this.titleText.setVisibility(View.VISIBLE);
  }
}
