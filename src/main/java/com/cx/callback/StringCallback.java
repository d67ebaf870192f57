/*
 * Single-method callback that hands one String to its implementer.
 */
package com.cx.callback;

public interface StringCallback {
  void onString(String text);
}
