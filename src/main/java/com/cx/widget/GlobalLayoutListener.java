package com.cx.widget;

import android.view.ViewTreeObserver;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brimeto.util.AppUtils;

/**
 * Recomputes nameEngText's top margin from nameChsText's measured height after layout.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private CountryItemView itemView;
	
	GlobalLayoutListener(CountryItemView itemView){
		this.itemView = itemView;
	}
	
	@Override
	public final void onGlobalLayout(){
		// This is 0 until nameChsText has been measured.
		int height = this.itemView.nameChsText.getMeasuredHeight();
		LinearLayout.LayoutParams eview = (LinearLayout.LayoutParams)this.itemView.nameEngText.getLayoutParams();
		int margin = AppUtils.computeHeight(40,96,height,itemView.scale);
		// setLayoutParams requests another layout, which calls this listener again, so it runs
		// only when the margin changes.
		if (eview.topMargin != margin) {
			eview.topMargin = margin;
			this.itemView.nameEngText.setLayoutParams(eview);
		}
		// setGravity lays the column out again even for the gravity it already has.
		if ((this.itemView.textColumn.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) != 16) {
			this.itemView.textColumn.setGravity(Gravity.CENTER_VERTICAL);
		}
	}
}
