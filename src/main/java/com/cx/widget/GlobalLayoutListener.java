package com.cx.widget;

import android.view.ViewTreeObserver;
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
		eview.topMargin = AppUtils.computeHeight(40,96,height,itemView.scale);
		// setLayoutParams requests another layout, which calls this listener again.
		this.itemView.nameEngText.setLayoutParams(eview);
		this.itemView.textColumn.setGravity(16);
	}
}
