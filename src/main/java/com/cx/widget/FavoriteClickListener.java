/*
 * Passes the clicked view's id, which FavoriteItemView sets to its item id, to the card's
 * SelectionHandler through onSelect.
 */
package com.cx.widget;

import android.view.View;

final class FavoriteClickListener implements View.OnClickListener {
    private FavoriteItemView card;

    FavoriteClickListener(FavoriteItemView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        this.card.clickListener.onSelect(v.getId());
    }
}
