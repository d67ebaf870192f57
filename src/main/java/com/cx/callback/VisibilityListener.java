/*
 * Two no-argument callbacks, onShow and onHide, with no return values.
 */
package com.cx.callback;

public interface VisibilityListener {
  void onShow();
  void onHide();
}
