/*
 * Forwards taps on the action view's offlineLabel to the title bar's actionListener as onLoadEnd;
 * it calls the listener with no null check, so set it first.
 */
package com.cx.widget;

import android.view.View;

import com.cx.callback.LoadListener;
import com.cx.mapui.widget.OnlineStatusView;

final class LeftActionClickListener
  implements View.OnClickListener
{
  private FilterTitleBar owner;

  LeftActionClickListener(FilterTitleBar owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    LoadListener listener = this.owner.actionListener;
    OnlineStatusView actionButtons = this.owner.actionButtons;
    listener.onLoadEnd();
  }
}
