/*
 * Passes a tap on PoiItemView2's favorite button to favoriteHandler.bindPoiMark with the item's
 * mark and view.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.util.AppUtils;

final class FavoriteClickListener2 implements View.OnClickListener {
	private PoiItemView2 owner;
	
	FavoriteClickListener2(PoiItemView2 outer) {
		owner = outer;
	}

	@Override
	public final void onClick(final View source) {
		// An empty handler makes the tap do nothing.
		if (!AppUtils.isEmptyObject(owner.favoriteHandler)) {
			owner.favoriteHandler.bindPoiMark(owner.mark, owner);
		}
	}
}
