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
		params.topMargin = AppUtils.computeHeight(40, 96, h, this.owner.index);
		this.owner.nameEngLabel.setLayoutParams(params);
		this.owner.textColumn.setGravity(Gravity.CENTER_VERTICAL);
	}
}
