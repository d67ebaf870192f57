/*
 * Reports a tap on a PoiDistRow's button6, the bottom row's last cell, as its poiType with
 * subtypeSix, read at click time.
 */
package com.cx.widget;

import android.view.View;

final class SubtypeSixClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	SubtypeSixClickListener(PoiDistRow outer) {
		owner = outer;
	}

	@Override
	public final void onClick(final View source) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, owner.poiData.subtypeSix);
	}
}
