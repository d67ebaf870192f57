/*
 * Builds one station row with an icon on the left. Beside the icon it shows either a mark panel,
 * with the mark's name, a dashed line and the route link names under a same-sized route button, or
 * a linkified description when the station has no mark. Sizes are base values passed through
 * AppUtils.scaleSize with density, and hasMark, taken from AppUtils.isNameTooLong, picks the wide
 * or narrow widths. The route button's id is the station index; its StationClickListener reports
 * that id through callback and detaches itself, and rebindClick puts it back.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.IntCallback;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class StationView
  extends LinearLayout
{
  /**
   * One listener instance is shared by the constructor and rebindClick.
   */
  private View.OnClickListener clickListener = new StationClickListener(this);
  private ImageView divider;
  private LinearLayout infoColumn;
  private ImageView iconView;
  private LinearLayout iconContainer;
  /**
   * The base sizes here are unscaled and only take effect through AppUtils.scaleSize with density.
   */
  private int iconWidth = 48;
  private int iconHeight = 48;
  private int iconRightMargin = 16;
  private LinearLayout.LayoutParams infoParams;
  private LinearLayout.LayoutParams iconParams;
  private LinearLayout iconRow;
  private LinearLayout.LayoutParams iconViewParams;
  private int rowHeight = 110;
  private int stationRowHeight = 108;
  private LinearLayout.LayoutParams labelRowParams;
  private LinearLayout.LayoutParams dividerParams;
  private RelativeLayout labelRow;
  private LinearLayout.LayoutParams descRowParams;
  private LinearLayout descRow;
  private LinearLayout.LayoutParams descParams;
  private LinkifyTextView descView;
  private LinearLayout markRow;
  private LinearLayout.LayoutParams markRowParams;
  private LinkifyTextView nameView;
  private LinearLayout.LayoutParams nameParams;
  private DashedLineView lineView;
  private LinearLayout.LayoutParams lineParams;
  private TextView routeLinksView;
  private LinearLayout.LayoutParams routeLinksParams;
  /**
   * Package-private so StationClickListener can report the tapped button id through it.
   */
  IntCallback callback;
  private ViewCallback descriptor;
  private int labelHeight = 46;
  private int narrowWidth = 288;
  private int wideWidth = 480;
  private int lineHeight = 32;
  private int dividerHeight = 2;
  private int paddingDp = 14;
  private int largeRouteWidth = 512;
  private int narrowRouteWidth = 320;
  private boolean showTransport;
  private CornerImageView routeButton;
  private int buttonId;
  /**
   * Fixed id given to nameView; the route button's id is the station index instead.
   */
  private int nameViewId = 10;
  private int density;
  /**
   * Holds the total station count passed in as total, not this row's index.
   */
  private int position;
  private HashMap<Integer, Integer> iconResMap;
  private LinearLayout.LayoutParams rowParams;
  private boolean hasMark;
  private PoiStation station;
  
  /**
   * transfer is stored as showTransport and total as position; StationListView.addStations
   * supplies both.
   */
  public StationView(Context context, int density, PoiStation baseInfo, HashMap<Integer, Integer> resId, int index, IntCallback callback, boolean transfer, int total, ViewCallback descriptor)
  {
    super(context);
    this.buttonId = index;
    this.density = density;
    this.iconResMap = resId;
    // A fresh default Paint is handed to the check each time a row is built.
    this.hasMark = AppUtils.isNameTooLong(baseInfo, new Paint());
    this.station = baseInfo;
    this.callback = callback;
    this.showTransport = transfer;
    this.position = total;
    this.descriptor = descriptor;
    this.iconRow = new LinearLayout(getContext());
    this.iconView = new ImageView(getContext());
    this.iconContainer = new LinearLayout(getContext());
    this.infoColumn = new LinearLayout(getContext());
    this.labelRow = new RelativeLayout(getContext());
    this.divider = new ImageView(getContext());
    this.nameView = new LinkifyTextView(getContext());
    this.nameView.setId(this.nameViewId);
    if (this.hasMark) {
      // The dashed line is built with the same scaled width its layout params get below.
      this.lineView = new DashedLineView(getContext(), AppUtils.scaleSize(this.wideWidth, this.density));
    } else {
      this.lineView = new DashedLineView(getContext(), AppUtils.scaleSize(this.narrowWidth, this.density));
    }
    this.routeLinksView = new TextView(getContext());
    this.markRow = new LinearLayout(getContext());
    this.descRow = new LinearLayout(getContext());
    this.descView = new LinkifyTextView(getContext());
    this.descView.setTextSize(Constants.captionTextSize);
    this.descView.setGravity(Gravity.TOP);
    this.routeButton = new CornerImageView(getContext());
    this.routeButton.setId(this.buttonId);
    // The outer row gets a fixed scaled height of 110 and the label row 108, until the no-mark
    // branch below replaces them.
    this.rowParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(this.rowHeight, this.density));
    this.iconParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.iconWidth, this.density), AppUtils.scaleSize(this.iconHeight, this.density));
    this.iconParams.rightMargin = AppUtils.scaleSize(this.iconRightMargin, this.density);
    // With hasMark set, the mark panel and button are 512 wide and the name, line and links 480,
    // before scaling; otherwise they are 320 and 288.
    if (this.hasMark)
    {
      this.markRowParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.largeRouteWidth, this.density), AppUtils.scaleSize(this.rowHeight, this.density));
      this.nameParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.wideWidth, this.density), AppUtils.scaleSize(this.labelHeight, this.density));
      this.lineParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.wideWidth, this.density), AppUtils.scaleSize(this.dividerHeight, this.density));
      this.routeLinksParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.wideWidth, this.density), AppUtils.scaleSize(this.lineHeight, this.density));
    }
    else
    {
      this.markRowParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.narrowRouteWidth, this.density), AppUtils.scaleSize(this.rowHeight, this.density));
      this.nameParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.narrowWidth, this.density), AppUtils.scaleSize(this.labelHeight, this.density));
      this.lineParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.narrowWidth, this.density), AppUtils.scaleSize(this.dividerHeight, this.density));
      this.routeLinksParams = new LinearLayout.LayoutParams(AppUtils.scaleSize(this.narrowWidth, this.density), AppUtils.scaleSize(this.lineHeight, this.density));
    }
    this.iconViewParams = new LinearLayout.LayoutParams(-1, -1);
    this.descParams = new LinearLayout.LayoutParams(-2, -2);
    this.descRowParams = new LinearLayout.LayoutParams(-1, -2);
    this.labelRowParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(this.stationRowHeight, this.density));
    this.infoParams = new LinearLayout.LayoutParams(-1, -2);
    this.dividerParams = new LinearLayout.LayoutParams(-1, AppUtils.scaleSize(2, this.density));
    this.markRow.setBackgroundResource(R.drawable.button_login);
    this.markRow.setOrientation(LinearLayout.VERTICAL);
    this.markRow.addView(this.nameView, this.nameParams);
    this.markRow.addView(this.lineView, this.lineParams);
    this.markRow.addView(this.routeLinksView, this.routeLinksParams);
    this.routeLinksView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.nameView.setGravity(Gravity.CENTER);
    this.nameView.setTextSize(Constants.bodyTextSize);
    this.nameView.setTextColor(-1);
    // This second setGravity call replaces the CENTER set above, so the name is placed at the top
    // and centred horizontally.
    this.nameView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.routeLinksView.setTextSize(Constants.smallTextSize);
    this.routeLinksView.setTextColor(-1);
    // Name and link text stay on one line and are cut with an ellipsis at the end.
    this.routeLinksView.setSingleLine();
    this.routeLinksView.setEllipsize(TextUtils.TruncateAt.END);
    this.nameView.setSingleLine();
    this.nameView.setEllipsize(TextUtils.TruncateAt.END);
    this.descRow.addView(this.descView, this.descParams);
    this.infoColumn.setOrientation(LinearLayout.VERTICAL);
    this.infoColumn.addView(this.divider, this.dividerParams);
    this.infoColumn.addView(this.labelRow, this.labelRowParams);
    this.labelRow.addView(this.markRow, this.markRowParams);
    this.labelRow.addView(this.descRow, this.descRowParams);
    // The button is added last with the mark panel's params and no layout rules, so it is drawn
    // over the panel at the same size and takes its taps.
    this.labelRow.addView(this.routeButton, this.markRowParams);
    // The row with index 0 hides its top divider, so the first station shows no line above it.
    if (AppUtils.isZero(this.buttonId)) {
      this.divider.setVisibility(View.GONE);
    } else {
      AppUtils.isLastIndex(this.buttonId, this.position);
    }
    this.labelRow.setPadding(0, AppUtils.scaleSize(this.paddingDp, this.density), 0, AppUtils.scaleSize(this.paddingDp, this.density));
    this.divider.setBackgroundColor(-3355444);
    this.iconContainer.addView(this.iconView, this.iconViewParams);
    this.iconRow.setGravity(Gravity.CENTER_VERTICAL);
    this.iconRow.setOrientation(LinearLayout.HORIZONTAL);
    this.iconRow.addView(this.iconContainer, this.iconParams);
    this.iconRow.addView(this.infoColumn, this.infoParams);
    addView(this.iconRow, this.rowParams);
    this.markRow.setGravity(Gravity.CENTER_HORIZONTAL);
    // A station with a mark gets the panel and keeps the fixed row heights.
    if (baseInfo.mark != null)
    {
      this.descRow.setVisibility(View.GONE);
      this.markRow.setVisibility(View.VISIBLE);
      this.nameView.setText(baseInfo.mark.nameChs);
      this.routeLinksView.setText(baseInfo.routeLinksName);
    }
    else
    {
      // Without a mark the button is hidden and the fixed heights are replaced by wrap-content
      // params, so the description text sets the row height.
      this.routeButton.setVisibility(View.GONE);
      this.markRow.setVisibility(View.GONE);
      this.descRow.setVisibility(View.VISIBLE);
      this.iconRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      this.labelRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      this.descView.setLinkText(baseInfo.desc);
      // Taps on links in the description go to the descriptor callback.
      this.descView.setClickListener(this.descriptor);
    }
    // The transport icon is used only when transfer is true, which StationListView passes only for
    // a one-station list. Otherwise iconResMap must contain the index, since a missing key returns
    // null and intValue then throws NullPointerException.
    if (this.showTransport) {
      this.iconView.setImageResource(R.drawable.icon_info_transportation);
    } else {
      this.iconView.setImageResource(this.iconResMap.get(index).intValue());
    }
    // The listener is attached even when the button is hidden.
    this.routeButton.setOnClickListener(this.clickListener);
  }
  
  /**
   * Reattaches the shared listener that StationClickListener removed on tap;
   * StationListView.refresh calls it.
   */
  public final void rebindClick()
  {
    this.routeButton.setOnClickListener(this.clickListener);
  }
}
