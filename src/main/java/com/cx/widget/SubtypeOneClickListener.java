/*
 * Reports a tap on a PoiDistRow's categoryButton, the top row's first cell, as its poiType with
 * subtypeOne, read at click time.
 */
package com.cx.widget;

import android.view.View;

final class SubtypeOneClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	SubtypeOneClickListener(PoiDistRow outer) {
		owner = outer;
	}

	@Override
	public final void onClick(final View source) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, owner.poiData.subtypeOne);
	}
}
