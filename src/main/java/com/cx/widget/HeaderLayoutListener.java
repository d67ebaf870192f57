package com.cx.widget;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brimeto.util.AppUtils;

/**
 * On each layout, sets the English name's top margin from the Chinese name's measured height, so
 * the gap follows that label's current height.
 */
final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private CountryCellView owner;

	HeaderLayoutListener(CountryCellView lv) {
		this.owner = lv;
	}

	@Override
	public final void onGlobalLayout() {
		int h = this.owner.nameChsLabel.getMeasuredHeight();
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.owner.nameEngLabel.getLayoutParams();
		int margin = AppUtils.computeHeight(40, 96, h, this.owner.index);
		// A new margin lays the row out again; the same one must not, or layout never settles.
		if (params.topMargin != margin) {
			params.topMargin = margin;
			this.owner.nameEngLabel.setLayoutParams(params);
		}
		// setGravity lays the column out again even for the gravity it already has.
		if ((this.owner.textColumn.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.CENTER_VERTICAL) {
			this.owner.textColumn.setGravity(Gravity.CENTER_VERTICAL);
		}
	}
}
