/*
 * Reports a long press to the card's ViewListener with the view's id and the card, and returns
 * false so the event is not consumed.
 */
package com.cx.widget;

import android.view.View;

final class FavoriteLongClickListener implements View.OnLongClickListener {
    private FavoriteItemView card;
    
    FavoriteLongClickListener ( FavoriteItemView card ) {
        this.card = card;
    }

    @Override
    public boolean onLongClick ( View v ) {
        this.card.longClickListener.onViewEvent ( v.getId (), this.card );
        return false;
    }

}
