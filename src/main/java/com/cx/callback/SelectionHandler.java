/*
 * Single-method callback taking an int item id; FavoriteGridAdapter passes one to each item view.
 */
package com.cx.callback;

public interface SelectionHandler {
  void onSelect(int itemId);
}
