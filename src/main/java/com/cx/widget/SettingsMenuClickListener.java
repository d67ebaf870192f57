/*
 * Forwards taps on the menu's Wi-Fi switch to its Clickable listener's onTap; set the listener
 * first.
 */
package com.cx.widget;

import android.view.View;

final class SettingsMenuClickListener
  implements View.OnClickListener
{
  private SettingsMenuView owner;

  SettingsMenuClickListener(SettingsMenuView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.listener.onTap();
  }
}
