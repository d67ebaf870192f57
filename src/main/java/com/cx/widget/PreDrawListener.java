/*
 * A pre-draw hook for a StationListView that runs a one-time check before the view is drawn,
 * deciding whether to show the expand row and then setting the owner's expanded flag.
 */
package com.cx.widget;

import android.view.View;
import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private StationListView owner;

    PreDrawListener(StationListView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        // While the flag stays set, later passes skip the check, so it runs on the first draw and
        // again only if the flag is cleared.
        if (! owner.expanded) {
            if (StationListView.showShortList(owner, owner.firstRow, owner.secondRow)) {
                owner.expandRow.setVisibility(View.VISIBLE);
            }
            StationListView.markExpanded(owner, true);
        }

        // Returning true lets the current draw pass go ahead instead of cancelling it.
        return true;
    }
}
