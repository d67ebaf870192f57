/*
 * Builds a login prompt dialog that the user cannot cancel. show() wires its cancel and confirm
 * icons to CancelClickListener and LoginClickListener, which read these package-private fields. It
 * then shows the dialog and makes the image view visible; both listeners hide that view again.
 */
package com.brimeto.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talvira.SinaLogin;
import com.cx.callback.Lifecycle;
import com.cx.widget.ConfirmExitDialog;
import com.brimeto.xyz.R;

public final class LoginPromptDialog {
  Context context;
  ConfirmExitDialog dialog;
  Lifecycle callback;
  SinaLogin navigator;
  ImageView imageView;

  public LoginPromptDialog(Context context, Activity act, Lifecycle callback,
      SinaLogin navigator, ImageView imageView) {
    this.context = context;
    this.dialog = new ConfirmExitDialog(this.context, R.style.dialog);
    // The back key cannot dismiss it, so only the two icons close the dialog and hide the image
    // view.
    this.dialog.setCancelable(false);
    this.callback = callback;
    this.navigator = navigator;
    this.imageView = imageView;
  }

  public final void show(ResultCallback action) {
    dialog.getCancelIcon().setOnClickListener(new CancelClickListener(this));
    dialog.getConfirmIcon().setOnClickListener(
        new LoginClickListener(this, action));
    dialog.setConfirmText("确定");
    dialog.setCancelText("取消");
    dialog
        .setMessage("请先" + "登录" + "，登录后你的收藏和书签可以在多台设备间共享");
    dialog.show();

    this.imageView.setVisibility(View.VISIBLE);
  }
}
