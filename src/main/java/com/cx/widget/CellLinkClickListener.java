/*
 * Handles a click on a view whose id indexes owner.cellLinks: it removes itself so later clicks do
 * nothing, then hands that CellLink to owner.callback.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.online.shared.CellLink;

final class CellLinkClickListener implements View.OnClickListener {

    private PoiDetailView owner;

    CellLinkClickListener(PoiDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        v.setOnClickListener(null);
        int index = v.getId();
        CellLink cellLink = (CellLink) owner.cellLinks.get(index);
        owner.callback.onCellLink(cellLink);
    }
}
