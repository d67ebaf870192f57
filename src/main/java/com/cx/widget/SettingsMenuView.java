/*
 * Builds a settings panel with two stacked rows: a Wi-Fi-only row whose label and on/off icon lie
 * under a CheckedIconView switch, and a row showing the app's version name. Taps on the switch go
 * through SettingsMenuClickListener to the Clickable given to setListener. The icon state is set
 * from getOnlyHaveWifi at construction and through setWifiOnlyState afterwards. Sizes are design
 * values passed through scaleSize with the constructor's screen scale.
 */
package com.cx.widget;

import static com.brimeto.util.AppUtils.scaleSize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cx.callback.Clickable;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class SettingsMenuView extends LinearLayout {
  /**
   * Null until setListener runs; SettingsMenuClickListener calls it directly on each switch tap.
   */
  Clickable listener;
  private LinearLayout.LayoutParams containerParams;
  private LinearLayout root;
  private LinearLayout.LayoutParams rootParams;
  private LinearLayout.LayoutParams iconParams;
  private LinearLayout.LayoutParams labelParams;
  private LinearLayout.LayoutParams versionParams;
  private int screenScale;
  private ImageView divider;
  private LinearLayout.LayoutParams versionTextParams;
  private LinearLayout versionRow;
  private ImageView wifiIcon;
  private LinearLayout wifiRow;
  private LinkifyTextView versionText;
  private CheckedIconView wifiSwitch;
  private LinkifyTextView wifiLabel;
  private RelativeLayout topContainer;

  public SettingsMenuView(Context context, int screenScale) {
    super(context);
    this.screenScale = screenScale;
    this.root = new LinearLayout(getContext());
    this.wifiRow = new LinearLayout(getContext());
    this.wifiLabel = new LinkifyTextView(getContext());
    this.wifiIcon = new ImageView(getContext());
    this.wifiLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
    this.wifiLabel.setGravity(Gravity.CENTER_VERTICAL);
    this.wifiLabel.setText("只用Wi-Fi上网");
    this.wifiLabel.setTextColor(Color.WHITE);
    // Runs after wifiIcon is created above, since setWifiOnlyState writes to it; the icon starts
    // from the boolean getOnlyHaveWifi returns for this context.
    setWifiOnlyState(android.support.v4.a.a_2.getOnlyHaveWifi(getContext()));
    this.divider = new ImageView(getContext());
    this.divider.setBackgroundColor(Color.DKGRAY);
    this.wifiSwitch = new CheckedIconView(getContext());
    this.topContainer = new RelativeLayout(getContext());
    this.wifiSwitch.setOnClickListener(new SettingsMenuClickListener(this));
    this.rootParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    // Shared by three placements: the Wi-Fi row and the switch inside topContainer, and
    // topContainer inside root, each 88 high with 24 side margins and a 64 top margin.
    this.containerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, scaleSize(88, this.screenScale));
    this.containerParams.leftMargin = scaleSize(24, this.screenScale);
    this.containerParams.topMargin = scaleSize(64, this.screenScale);
    this.containerParams.rightMargin = scaleSize(24, this.screenScale);
    // The label takes 384 units and the 24-unit icon follows with a 16 gap.
    this.labelParams = new LinearLayout.LayoutParams(scaleSize(384, this.screenScale), LayoutParams.FILL_PARENT);
    this.iconParams = new LinearLayout.LayoutParams(scaleSize(24, this.screenScale), scaleSize(24, this.screenScale));
    this.iconParams.leftMargin = scaleSize(16, this.screenScale);
    this.versionParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, scaleSize(88, this.screenScale));
    this.versionParams.leftMargin = scaleSize(24, this.screenScale);
    this.versionParams.topMargin = scaleSize(32, this.screenScale);
    this.versionParams.rightMargin = scaleSize(24, this.screenScale);
    this.versionTextParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    this.wifiRow.setOrientation(LinearLayout.HORIZONTAL);
    this.wifiRow.setGravity(Gravity.CENTER_VERTICAL);
    this.wifiRow.addView(this.wifiLabel, this.labelParams);
    this.wifiRow.addView(this.wifiIcon, this.iconParams);
    this.topContainer.addView(this.wifiRow, this.containerParams);
    // Same params as the row and added after it, so the switch lies over the label and icon and
    // receives their taps.
    this.topContainer.addView(this.wifiSwitch, this.containerParams);
    this.topContainer.setBackgroundResource(R.drawable.menuright);
    // 16 padding on every side inside the 88-high row, leaving 56 for the centered label and icon.
    this.wifiRow.setPadding(scaleSize(16, this.screenScale), scaleSize(16, this.screenScale), scaleSize(16, this.screenScale), scaleSize(16, this.screenScale));
    this.versionRow = new LinearLayout(getContext());
    this.versionText = new LinkifyTextView(getContext());
    this.versionRow.addView(this.versionText, this.versionTextParams);
    this.versionText.setGravity(Gravity.CENTER);
    this.versionText.setTextSize(Constants.captionTextSize);
    this.versionText.setTextColor(Color.WHITE);
    this.versionRow.setBackgroundResource(R.drawable.menuright);
    // Label text plus the version name AppUtils reads for this context, set once at construction.
    this.versionText.setText("版本信息:" + AppUtils.getVersionName(this.getContext()));
    this.root.setOrientation(LinearLayout.VERTICAL);
    this.root.addView(this.topContainer, this.containerParams);
    this.root.addView(this.versionRow, this.versionParams);
    addView(this.root, this.rootParams);
    setBackgroundColor(-11119018);
  }

  public final void setListener(Clickable listener) {
    this.listener = listener;
  }

  /**
   * True shows the on icon and returns early; false shows the off icon. Only the icon changes;
   * nothing is stored.
   */
  public final void setWifiOnlyState(boolean wifiOnly) {
    if (wifiOnly) {
      this.wifiIcon.setImageResource(R.drawable.menu_icon_wifionly_on);
      return;
    }
    this.wifiIcon.setImageResource(R.drawable.menu_icon_wifionly_off);
  }

  /**
   * Logs each intercepted action code at error level and then defers to the default, so it never
   * changes which child gets the touch.
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    Log.e("tag", "ev --- > " + event.getAction());
    return super.onInterceptTouchEvent(event);
  }
}
