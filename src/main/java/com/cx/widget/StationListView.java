/*
 * Shows a group of stations as two stacked lists inside one RelativeLayout. firstRow gets
 * StationView copies of the first Constants.gridSpan stations, secondRow gets every station, and
 * visibility picks which one appears. addStations fills both lists and registers a PreDrawListener
 * on the box; the static showShortList and markExpanded helpers update lists and flags on a given
 * owner. A tap on the expand row runs ExpandToggleListener, which reads and flips isCollapsed.
 * Each StationView captures the listener when it is built, so setStationListener has to run before
 * addStations.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.IntCallback;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class StationListView
  extends BaseLinearLayout
{
  private LinearLayout.LayoutParams dividerParams;
  private ViewCallback stationSource;
  private ImageView divider;
  private LinearLayout collapseContainer;
  private LinearLayout.LayoutParams containerParams;
  private LinearLayout.LayoutParams expandRowParams;
  private LinearLayout.LayoutParams contentRowParams;
  private RelativeLayout stationsBox;
  private LinearLayout.LayoutParams stationsParams;
  /**
   * expanded, isCollapsed and the row views here are package-private so ExpandToggleListener and
   * the static helpers can reach them.
   */
  LinearLayout expandRow;
  private LinearLayout.LayoutParams firstRowParams;
  private LinearLayout.LayoutParams secondRowParams;
  LinearLayout firstRow;
  LinearLayout secondRow;
  LinkifyTextView toggleLabel;
  private LinearLayout.LayoutParams iconParams;
  ImageView toggleIcon;
  private LinearLayout.LayoutParams toggleLabelParams;
  boolean expanded = false;
  private int columnWidth;
  private HashMap<Integer, Integer> iconResMap;
  private LinearLayout contentRow;
  private IntCallback stationListener;
  boolean isCollapsed = true;
  
  // Shows the short list (minus one row) when the full list is longer, otherwise shows the full list
  static boolean showShortList(StationListView owner, LinearLayout shortList, LinearLayout fullList)
  {
    boolean shown = false;
    int childCount = shortList.getChildCount();
    // Equal counts, including both empty, take the else branch and show the full list.
    if (fullList.getChildCount() > childCount)
    {
      shortList.setVisibility(View.VISIBLE);
      fullList.setVisibility(View.GONE);
      // Each call on a longer full list removes the child at Constants.collapsedChildIndex, so
      // repeated calls keep shrinking the short list: with 5 stations and 3 short children, one
      // call leaves 2 and a second leaves 1. getChildAt returns null for an index past the end,
      // which the emptiness check skips.
      View child = shortList.getChildAt(Constants.collapsedChildIndex);
      if (!AppUtils.isEmptyObject(child)) {
        shortList.removeView(child);
      }
      shown = true;
    }
    else
    {
      shortList.setVisibility(View.GONE);
      fullList.setVisibility(View.VISIBLE);
    }
    return shown;
  }
  
  /**
   * Sets owner.expanded to true and returns true in every case.
   */
  static boolean markExpanded(StationListView owner, boolean value)
  {
    owner.expanded = true;
    return true;
  }
  
  public StationListView(Context context, int columnSpan, HashMap<Integer, Integer> iconMap, ViewCallback itemSizes)
  {
    super(context);
    this.stationSource = itemSizes;
    this.columnWidth = columnSpan;
    this.iconResMap = iconMap;
    this.dividerParams = new LinearLayout.LayoutParams(-1 , AppUtils.scaleSize(2, this.columnWidth));
    this.containerParams = new LinearLayout.LayoutParams(-1, -2);
    this.expandRowParams = new LinearLayout.LayoutParams(-2, AppUtils.scaleSize(32, this.columnWidth));
    this.expandRowParams.topMargin = AppUtils.scaleSize(16, this.columnWidth);
    // Gravity 5 is Gravity.RIGHT, placing the expand row at the right edge.
    this.expandRowParams.gravity = 5;
    this.contentRowParams = new LinearLayout.LayoutParams(-1, -2);
    this.stationsParams = new LinearLayout.LayoutParams(-1, -2);
    this.stationsParams.leftMargin = AppUtils.scaleSize(16, this.columnWidth);
    this.secondRowParams = new LinearLayout.LayoutParams(-1, -2);
    this.firstRowParams = new LinearLayout.LayoutParams(-1, -2);
    this.iconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(32, this.columnWidth), AppUtils.scaleSize(32, this.columnWidth));
    this.toggleLabelParams = new LinearLayout.LayoutParams(-2, -1);
    this.divider = new ImageView(getContext());
    this.collapseContainer = new LinearLayout(getContext());
    this.stationsBox = new RelativeLayout(getContext());
    this.expandRow = new LinearLayout(getContext());
    this.stationsBox = new RelativeLayout(getContext());
    this.firstRow = new LinearLayout(getContext());
    this.secondRow = new LinearLayout(getContext());
    this.toggleLabel = new LinkifyTextView(getContext());
    this.toggleIcon = new ImageView(getContext());
    this.contentRow = new LinearLayout(getContext());
    // This starting label and the icon_fold image below form the collapsed state that
    // ExpandToggleListener compares against.
    this.toggleLabel.setText("展开");
    this.toggleLabel.setTextColor(-12285748);
    this.firstRow.setOrientation(LinearLayout.VERTICAL);
    this.secondRow.setOrientation(LinearLayout.VERTICAL);
    // Both lists are added without layout rules, so they overlap and only their visibility keeps
    // one from covering the other.
    this.stationsBox.addView(this.firstRow, this.firstRowParams);
    this.stationsBox.addView(this.secondRow, this.secondRowParams);
    this.contentRow.setOrientation(LinearLayout.HORIZONTAL);
    this.contentRow.setGravity(Gravity.CENTER_VERTICAL);
    this.contentRow.addView(this.stationsBox, this.stationsParams);
    this.expandRow.setOrientation(LinearLayout.HORIZONTAL);
    this.expandRow.addView(this.toggleLabel, this.toggleLabelParams);
    this.expandRow.addView(this.toggleIcon, this.iconParams);
    this.toggleIcon.setImageResource(R.drawable.icon_fold);
    this.collapseContainer.setOrientation(LinearLayout.VERTICAL);
    this.collapseContainer.addView(this.contentRow, this.contentRowParams);
    this.collapseContainer.addView(this.expandRow, this.expandRowParams);
    // The expand row starts hidden; ExpandToggleListener can only run once it is visible and
    // tapped.
    this.expandRow.setVisibility(View.GONE);
    this.expandRow.setOnClickListener(new ExpandToggleListener(this));
    setOrientation(LinearLayout.VERTICAL);
    this.divider.setBackgroundColor(-3355444);
    addView(this.divider, this.dividerParams);
    addView(this.collapseContainer, this.containerParams);
    this.collapseContainer.setPadding(0, AppUtils.scaleSize(16, this.columnWidth), 0, AppUtils.scaleSize(16, this.columnWidth));
  }
  
  /**
   * Each call appends to both lists and registers one more pre-draw listener; an empty list adds
   * no views but still registers one.
   */
  public final void addStations(List<PoiStation> stations)
  {
    boolean singleStation = false;
    int k = stations.size();
    for (int j = 0; j < k; j++)
    {
      // singleStation is true only when the list holds exactly one station, and it is passed on as
      // the transfer flag that picks the transport icon.
      if (k == 1) {
        singleStation = true;
      }
      PoiStation station = stations.get(j);
      StationView early = new StationView(getContext(), this.columnWidth, station, this.iconResMap, j, this.stationListener, singleStation, k, this.stationSource);
      if (j < Constants.gridSpan)
      {
        // A view can have only one parent, so firstRow gets its own StationView built from the
        // same arguments; j becomes the route button id and the key into iconResMap.
        StationView later = new StationView(getContext(), this.columnWidth, station, this.iconResMap, j, this.stationListener, singleStation, k, this.stationSource);
        this.firstRow.addView(later);
      }
      this.secondRow.addView(early);
    }
    this.stationsBox.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
  }
  
  public final void setStationListener(IntCallback callback)
  {
    this.stationListener = callback;
  }
  
  /**
   * Reattaches route-button listeners that StationClickListener detached on tap: firstRow's when
   * contentRow is visible and secondRow's when secondRow is visible.
   */
  public final void refresh()
  {
    int j = this.firstRow.getChildCount();
    int i = 0;
    if (this.contentRow.getVisibility() == View.VISIBLE) {
      for (i = 0; i < j; i++) {
        if ((this.firstRow.getChildAt(i) instanceof StationView)) {
          ((StationView) this.firstRow.getChildAt(i)).rebindClick();
        }
      }
    }
    if (this.secondRow.getVisibility() == View.VISIBLE) {
      for (i = 0; i < this.secondRow.getChildCount(); i++) {
        if ((this.secondRow.getChildAt(i) instanceof StationView)) {
          ((StationView) this.secondRow.getChildAt(i)).rebindClick();
        }
      }
    }
  }
}
