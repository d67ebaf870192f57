/*
 * Reports a tap on a PoiDistRow's row2Button, the top row's second cell, as its poiType with
 * subtypeTwo, read at click time.
 */
package com.cx.widget;

import android.view.View;

final class SubtypeTwoClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	SubtypeTwoClickListener(PoiDistRow outer) {
		owner = outer;
	}

	@Override
	public final void onClick(final View view) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, owner.poiData.subtypeTwo);
	}
}
