/*
 * Single callback delivering an int id, two strings and a long together.
 */
package com.cx.callback;

public interface LocationCallback {
  void onLocation(int id, String title, long start, String note);
}
