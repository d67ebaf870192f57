/*
 * Back-button handler for NaviBar. It acts only when AppUtils.isTimeExpired returns true for the
 * current time, and then stops the timer and finishes the bar's activity through AppSession.
 */
package com.cx.widget;

import android.view.View;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

final class NaviBarClickListener implements View.OnClickListener {

	NaviBarClickListener(NaviBar bar) {
		this.owner = bar;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils.isTimeExpired(owner.getContext(),
				System.currentTimeMillis())) {
			AppUtils.stopTimer(owner.getContext());
			AppSession.getInstance();
			AppSession.finishActivity(owner.activity);
			// Called right after finishing, so this exit uses these animations.
			owner.activity.overridePendingTransition(R.anim.backleftout,
					R.anim.rightin);
		}
	}

	private NaviBar owner;
}
