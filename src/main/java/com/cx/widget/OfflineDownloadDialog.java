/*
 * Shows a themed dialog with a fixed progress message above a confirm button that has an icon
 * drawn over it. The constructor builds the whole view tree and its sizes, each a design value
 * scaled against Constants.canvasWidth, but the tree becomes the dialog's content only in
 * onCreate. Callers get the icon through getConfirmIcon.
 */
package com.cx.widget;

import static com.brimeto.util.AppUtils.scaleSize;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class OfflineDownloadDialog extends Dialog {
  /**
   * Design sizes: the 512 dialog width equals the 448 message width plus its 32 left and right
   * margins.
   */
  private int buttonHeight = 64;
  private RelativeLayout buttonContainer;
  private LinearLayout.LayoutParams buttonParams;
  private int dialogWidth = 512;
  private LinearLayout.LayoutParams firstParams;
  private int iconWidth = 192;
  private LinearLayout.LayoutParams iconParams;
  private ImageView confirmIcon;
  private Button confirmButton;
  private LinearLayout columnLayout;
  private int margin = 32;
  private TextView messageText;
  private int messageWidth = 448;
  private LinearLayout.LayoutParams messageParams;
  private LinearLayout rowLayout;
  private LinearLayout.LayoutParams rowParams;

  public OfflineDownloadDialog(Context context, int theme) {
    super(context, R.style.dialog);
    this.columnLayout = new LinearLayout(getContext());
    this.rowLayout = new LinearLayout(getContext());
    this.buttonContainer = new RelativeLayout(getContext());
    this.confirmButton = new Button(getContext());
    this.confirmButton.setBackgroundResource(R.drawable.button_login);
    this.confirmButton.setText("确定");
    this.confirmButton.setTextColor(-1);
    this.messageText = new TextView(getContext());
    this.confirmIcon = new ImageView(getContext());
    this.confirmIcon.setBackgroundResource(R.drawable.confirm);
    this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
    // Overridden by the later setTextColor(-1), opaque white, which is the color that takes
    // effect.
    this.messageText.setTextColor(Constants.primaryTextColor);
    this.firstParams = new LinearLayout.LayoutParams(scaleSize(this.dialogWidth, Constants.canvasWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
    // The button row is 448 by 64 with a 32 left and bottom margin, so it lines up under the
    // message and leaves space at the dialog's bottom.
    this.rowParams = new LinearLayout.LayoutParams(scaleSize(this.messageWidth, Constants.canvasWidth), scaleSize(this.buttonHeight, Constants.canvasWidth));
    this.rowParams.leftMargin = scaleSize(this.margin, Constants.canvasWidth);
    this.rowParams.bottomMargin = scaleSize(this.margin, Constants.canvasWidth);
    // The confirm button's container is 192 wide and 64 high, centered in the row by the row's
    // gravity.
    this.iconParams = new LinearLayout.LayoutParams(scaleSize(this.iconWidth, Constants.canvasWidth), scaleSize(this.buttonHeight, Constants.canvasWidth));
    this.buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    this.messageParams = new LinearLayout.LayoutParams(scaleSize(this.messageWidth, Constants.canvasWidth), LinearLayout.LayoutParams.WRAP_CONTENT);
    this.messageParams.leftMargin = scaleSize(this.margin, Constants.canvasWidth);
    this.messageParams.rightMargin = scaleSize(this.margin, Constants.canvasWidth);
    this.messageParams.topMargin = scaleSize(this.margin, Constants.canvasWidth);
    this.messageParams.bottomMargin = scaleSize(this.margin, Constants.canvasWidth);
    // Button and icon both fill the container; the icon, added second, is drawn over the button.
    this.buttonContainer.addView(this.confirmButton, this.buttonParams);
    this.buttonContainer.addView(this.confirmIcon, this.buttonParams);
    this.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
    this.rowLayout.addView(this.buttonContainer, this.iconParams);
    this.columnLayout.setOrientation(LinearLayout.VERTICAL);
    this.columnLayout.addView(this.messageText, this.messageParams);
    this.columnLayout.addView(this.rowLayout, this.rowParams);
    this.rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    this.messageText.setGravity(Gravity.CENTER_HORIZONTAL);
    this.messageText.setText("地图离线下载中......");
    this.messageText.setTextColor(-1);
  }

  /**
   * The constructor's tree becomes the content here, on first show, at the 512 width held in
   * firstParams.
   */
  @Override
  protected final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(this.columnLayout, this.firstParams);
  }

  /**
   * Gives callers the icon drawn over the confirm button.
   */
  public final ImageView getConfirmIcon() {
    return this.confirmIcon;
  }
}
