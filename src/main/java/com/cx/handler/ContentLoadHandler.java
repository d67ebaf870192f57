/*
 * Runs on an Android Handler and updates a loading screen from the integer codes of the messages
 * posted to it. Failure and network codes hide the progress bar and show fixed text. The success
 * code notifies dataReadyCallback and hides the progress bar, and code 6 hands the message's User
 * to userCallback. Which views and callbacks are set depends on the constructor used, and each
 * handled code assumes the fields it touches are non-null.
 */
package com.cx.handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimeto.online.shared.User;
import com.brimeto.util.AppUtils;
import com.brimeto.util.DataReadyCallback;
import com.brimeto.util.UserCallback;

// Switches between progress, error text and loaded content depending on the message code
public final class ContentLoadHandler extends Handler
{
  private ProgressBar progressBar;
  private TextView messageView;
  private DataReadyCallback dataReadyCallback;
  private ImageView imageView;
  private UserCallback userCallback;

  /**
   * Leaves every field null, so it suits only messages with code 5 or with codes that are not
   * handled. Any other handled code would hit a null field.
   */
  public ContentLoadHandler()
  {
  }

  public ContentLoadHandler(ProgressBar progressBar, TextView messageView, DataReadyCallback dataReadyCallback, ImageView imageView)
  {
    this.progressBar = progressBar;
    this.messageView = messageView;
    this.dataReadyCallback = dataReadyCallback;
    this.imageView = imageView;
  }

  public ContentLoadHandler(ProgressBar progressBar, TextView messageView, DataReadyCallback dataReadyCallback)
  {
    this.progressBar = progressBar;
    this.messageView = messageView;
    this.dataReadyCallback = dataReadyCallback;
  }

  /**
   * Sets userCallback, which must be present before a message with code 6 arrives.
   */
  public ContentLoadHandler(ProgressBar progressBar, TextView messageView, DataReadyCallback dataReadyCallback, UserCallback userCallback)
  {
    this.progressBar = progressBar;
    this.messageView = messageView;
    this.dataReadyCallback = dataReadyCallback;
    this.userCallback = userCallback;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case -1:
      showMessage("数据加载失败");
      break;
    case 1:
      // The callback runs before the progress bar is hidden, so it is called while the loading
      // indicator is still visible.
      this.dataReadyCallback.onDataReady();
      //一旦数据加载成功，就隐藏progressbar
      this.progressBar.setVisibility(View.GONE);
      if (!AppUtils.isEmptyObject(this.imageView))
      {
        View view = this.imageView;
        view.setVisibility(View.GONE);
      }
      break;
    case 3:
      showMessage("WIFI没有打开");
      break;
    case 4:
      showMessage("当前没有网络");
      break;
    case 5:
    {
      Object payload = message.obj;
      break;
    }
    case 6:
      // message.obj must be a User or null. Any other type throws a ClassCastException here.
      this.userCallback.onUser((User) message.obj);
      break;
    default:
      break;
    }
  }

  private void showMessage(String text)
  {
    this.progressBar.setVisibility(View.GONE);
    this.messageView.setVisibility(View.VISIBLE);
    this.messageView.setText(text);
    if (!AppUtils.isEmptyObject(this.imageView))
    {
      ImageView view = this.imageView;
      view.setVisibility(View.GONE);
    }
  }
}
