/*
 * Reports a tap on a PoiDistRow's left column as its poiType with a null subtype.
 */
package com.cx.widget;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
	private PoiDistRow owner;
	
	CategoryClickListener(PoiDistRow outer) {
		owner = outer;
	}
	
	@Override
	public final void onClick(final View source) {
		owner.clickHandler.onSubtypeSelected(owner.poiData.poiType, null);
	}
}
