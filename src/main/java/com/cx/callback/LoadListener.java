/*
 * Pair of no-argument callbacks, onLoadStart and onLoadEnd, with no return values.
 */
package com.cx.callback;

public interface LoadListener {

  void onLoadStart();
  void onLoadEnd();

}
