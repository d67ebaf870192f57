/*
 * Reports a tap on a PoiDistRow's row3Button, the top row's third cell, as its poiType with
 * subtypeThree, read at click time.
 */
package com.cx.widget;

import android.view.View;

final class SubtypeThreeClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	SubtypeThreeClickListener(PoiDistRow outer) {
		owner = outer;
	}
	
	@Override
	public final void onClick(final View view) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, owner.poiData.subtypeThree);
	}
}
