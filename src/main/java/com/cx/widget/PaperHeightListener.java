package com.cx.widget;

import android.view.ViewTreeObserver;

final class PaperHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private PaperListController owner;
    private PaperView item;
    private boolean recorded;
    
    PaperHeightListener ( PaperListController owner, PaperView item ) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onGlobalLayout () {
		// Adds this item's height to the running total on the first layout pass and appends the total.
		// Heights 100 and 80 give offsets 100, 180.
		if ( this.recorded ) {
			return;
		}
		this.recorded = true;
		this.owner.totalHeight += this.item.getHeight ();
        this.owner.offsets.add ( this.owner.totalHeight );
    }

}
