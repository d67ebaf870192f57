/*
 * Three no-argument callbacks, onCreate2, onBind and onUnbind, with no results.
 */
package com.cx.callback;

public interface Lifecycle {
  void onCreate2();
  void onBind();
  void onUnbind();
}
