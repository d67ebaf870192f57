/*
 * Handles a click on a view whose id indexes owner.poiLinks: it removes itself so later clicks do
 * nothing, then passes that PoiLink to owner.itemListener.onPoiLink.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.online.shared.PoiLink;

final class PoiLinkClickListener implements View.OnClickListener {

    private PaperView owner;

    PoiLinkClickListener(PaperView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        v.setOnClickListener(null);
        int index = v.getId();
        PoiLink poiLink = (PoiLink) owner.poiLinks.get(index);
        owner.itemListener.onPoiLink(poiLink);
    }
}
