/*
 * Reports a tap on a PoiDistRow's button5, the bottom row's middle cell, as its poiType with
 * subtypeFive, read at click time.
 */
package com.cx.widget;

import android.view.View;

final class SubtypeFiveClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	SubtypeFiveClickListener(PoiDistRow outer) {
		owner = outer;
	}
	
	@Override
	public final void onClick(final View source) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, owner.poiData.subtypeFive);
	}
}
