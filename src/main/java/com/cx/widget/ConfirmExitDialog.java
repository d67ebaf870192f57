/*
 * Builds a modal confirm/cancel dialog entirely in code: a vertical root with a message line above
 * a horizontal row of two buttons, each button sharing a RelativeLayout cell with an icon stacked
 * over it. The constructor creates and wires every view, and onCreate only attaches the root, so
 * the text setters and icon getters can be called before or after the dialog is shown. Callers
 * attach behaviour through the public button fields, because the dialog sets no listeners itself.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("NewApi")
public final class ConfirmExitDialog extends Dialog {
	private LinearLayout rootLayout;
	/**
	 * Widths, heights and margins here are design units, and each is passed to AppUtils.scaleSize
	 * with Constants.canvasWidth before use. The 512-unit root equals the 448-unit message plus
	 * its 32-unit left and right margins.
	 */
	private int dialogWidthDp = 512;
	private LinearLayout.LayoutParams rootParams;
	private TextView messageText;
	private LinearLayout.LayoutParams messageParams;
	private LinearLayout buttonRow;
	private LinearLayout.LayoutParams buttonRowParams;
	private RelativeLayout confirmBox;
	private LinearLayout.LayoutParams fillParams;
	private LinearLayout.LayoutParams confirmBoxParams;
	private RelativeLayout cancelBox;
	private LinearLayout.LayoutParams cancelBoxParams;
	private LinearLayout.LayoutParams cancelFillParams;
	private int smallButtonWidthDp = 192;
	private int buttonHeightDp = 64;
	public Button confirmButton;
	public Button cancelButton;
	private int wideWidthDp = 448;
	private int marginDp = 32;
	private int smallMarginDp = 16;
	private ImageView cancelIcon;
	private ImageView confirmIcon;

	public ConfirmExitDialog(Context context, int scale) {
		super(context, R.style.dialog);

		rootLayout = new LinearLayout(getContext());
		buttonRow = new LinearLayout(getContext());
		confirmBox = new RelativeLayout(getContext());
		cancelBox = new RelativeLayout(getContext());
		confirmButton = new Button(getContext());
		confirmButton.setBackgroundResource(R.drawable.button_login);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(Constants.captionTextSize);
		cancelButton = new Button(getContext());
		cancelButton.setTextSize(Constants.captionTextSize);
		cancelButton.setBackgroundResource(R.drawable.button_cancel);
		cancelButton.setText("取消");
		messageText = new TextView(getContext());

		confirmIcon = new ImageView(getContext());
		cancelIcon = new ImageView(getContext());
		confirmIcon.setBackgroundResource(R.drawable.confirm);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Constants.captionTextSize);
		messageText.setTextColor(Constants.primaryTextColor);
		cancelIcon.setBackgroundResource(R.drawable.cancel);

		// The width is fixed through scaleSize, and the height is -2 (WRAP_CONTENT), so the dialog
		// grows with the length of the message.
		rootParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(dialogWidthDp,
						Constants.canvasWidth), -2);

		// The row is 448 units wide with a 32-unit left margin. Its contents take confirm margin
		// 16 + 192 + cancel margin 32 + 192 = 432 units, which leaves 16 units free on the right.
		buttonRowParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(wideWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(buttonHeightDp,
						Constants.canvasWidth));
		buttonRowParams.leftMargin = AppUtils.scaleSize(
				marginDp, Constants.canvasWidth);
		buttonRowParams.bottomMargin = AppUtils.scaleSize(marginDp,
				Constants.canvasWidth);

		confirmBoxParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(smallButtonWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(buttonHeightDp,
						Constants.canvasWidth));
		confirmBoxParams.leftMargin = AppUtils.scaleSize(smallMarginDp,
				Constants.canvasWidth);

		cancelBoxParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(smallButtonWidthDp,
						Constants.canvasWidth),
				AppUtils.scaleSize(buttonHeightDp,
						Constants.canvasWidth));
		cancelBoxParams.leftMargin = AppUtils.scaleSize(marginDp,
				Constants.canvasWidth);
		// Both are -1 (MATCH_PARENT), so the button and its icon each cover the whole 192x64 cell.
		fillParams = new LinearLayout.LayoutParams(-1, -1);
		cancelFillParams = new LinearLayout.LayoutParams(-1, -1);
		messageParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(wideWidthDp,
						Constants.canvasWidth), -2);
		messageParams.leftMargin = AppUtils.scaleSize(marginDp,
				Constants.canvasWidth);
		messageParams.rightMargin = AppUtils.scaleSize(marginDp,
				Constants.canvasWidth);
		messageParams.topMargin = AppUtils.scaleSize(marginDp,
				Constants.canvasWidth);
		messageParams.bottomMargin = AppUtils.scaleSize(marginDp,
				Constants.canvasWidth);
		// Add order matters here: RelativeLayout draws later children on top, so each icon is
		// painted over its button. Swapping the order would hide the icon behind the button
		// background.
		confirmBox.addView(confirmButton, fillParams);
		confirmBox.addView(confirmIcon, fillParams);
		cancelBox.addView(cancelButton, cancelFillParams);
		cancelBox.addView(cancelIcon, cancelFillParams);

		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.addView(confirmBox, confirmBoxParams);
		buttonRow.addView(cancelBox, cancelBoxParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(messageText, messageParams);
		rootLayout.addView(buttonRow, buttonRowParams);
		// These defaults stay until setMessage or the button text setters replace them.
		messageText.setText("是否要退出应用");
		messageText.setTextColor(Color.WHITE);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is attached only here, with rootParams fixing its width. The views were already
		// built in the constructor, so text set before show() is kept.
		setContentView(rootLayout, rootParams);
	}

	public final void setCancelText(String text) {
		cancelButton.setText(text);
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public final void setMessage(String message) {
		messageText.setText(message);
	}

	/**
	 * Exposes the icon drawn over the confirm button, so callers can change or hide it.
	 */
	public final ImageView getConfirmIcon() {
		return confirmIcon;
	}

	public final ImageView getCancelIcon() {
		return cancelIcon;
	}
}
