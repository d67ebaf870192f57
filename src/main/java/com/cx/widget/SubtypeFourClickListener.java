/*
 * Reports a tap on a PoiDistRow's button4, the bottom row's first cell, as its poiType with
 * subtypeFour, read at click time.
 */
package com.cx.widget;

import android.view.View;

final class SubtypeFourClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	SubtypeFourClickListener(PoiDistRow outer) {
		owner = outer;
	}

	@Override
	public final void onClick(final View source) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, owner.poiData.subtypeFour);
	}
}
