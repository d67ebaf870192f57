/*
 * Single callback delivering an int id and a View; FavoriteGridAdapter passes one to each item
 * view.
 */
package com.cx.callback;

import android.view.View;

public interface ViewListener {
  void onViewEvent(int id, View view);
}
