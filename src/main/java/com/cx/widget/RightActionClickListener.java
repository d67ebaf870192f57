/*
 * Forwards taps on the action view's downloadButton to the title bar's actionListener as
 * onLoadStart; it calls the listener with no null check, so set it first.
 */
package com.cx.widget;

import android.view.View;

import com.cx.callback.LoadListener;
import com.cx.mapui.widget.OnlineStatusView;

final class RightActionClickListener
  implements View.OnClickListener
{
  private FilterTitleBar owner;

  RightActionClickListener(FilterTitleBar owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    LoadListener listener = this.owner.actionListener;
    OnlineStatusView actionButtons = this.owner.actionButtons;
    listener.onLoadStart();
  }
}
