/*
 * Handles taps on the title bar's back button: only when AppUtils.isTimeExpired returns true for
 * the current time does it stop the timer and finish the owner's activity with a slide transition.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

final class BackClickListener2
  implements View.OnClickListener
{
  private FilterTitleBar owner;

  BackClickListener2(FilterTitleBar owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if (AppUtils.isTimeExpired(this.owner.getContext(), System.currentTimeMillis()))
    {
      AppUtils.stopTimer(this.owner.getContext());
      AppSession.getInstance();
      AppSession.finishActivity(this.owner.activity);
      this.owner.activity.overridePendingTransition(R.anim.backleftout, R.anim.rightin);
    }
  }
}
