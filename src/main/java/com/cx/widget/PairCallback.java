/*
 * Callback receiving an image's URL and author together as one pair.
 */
package com.cx.widget;

public interface PairCallback {
    void onPairSelected(String imageUrl, String imageAuthor);
}
