/*
 * On click, removes itself so the view responds only once, then passes owner.paper's imageUrl and
 * imageAuthor to owner.pageListener.onPairSelected.
 */
package com.cx.widget;

import android.view.View;

final class ImageClickListener2 implements View.OnClickListener {

    private PoiDetailView owner;

    ImageClickListener2(PoiDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        view.setOnClickListener(null);
        owner.pageListener.onPairSelected(owner.paper.imageUrl, owner.paper.imageAuthor);
    }
}
