/*
 * Click listener whose onClick does nothing; PoiItemView2 sets it on its favorite cell.
 */
package com.cx.widget;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(PoiItemView2 outer) {}
	
	@Override
	public final void onClick(final View view) {}
}
