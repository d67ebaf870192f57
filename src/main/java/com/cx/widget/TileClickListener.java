/*
 * Handles clicks on the tile bar's select icon. When AppUtils reports the time as expired for the
 * current clock, it stops the timer, finishes the tile's activity through AppSession and plays the
 * back transition. Otherwise the click does nothing.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.view.View;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

final class TileClickListener implements android.view.View.OnClickListener {
	
	private WorldTileView tile;

	TileClickListener(WorldTileView tile) {
		this.tile = tile;
	}
	
	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		boolean expired = AppUtils.isTimeExpired(tile.getContext(), System.currentTimeMillis());
		if (expired) {
			AppUtils.stopTimer(tile.getContext());
			AppSession.getInstance();
			AppSession.finishActivity(tile.activity);
			tile.activity.overridePendingTransition(R.anim.backleftout, R.anim.rightin);
		}
	}
}
