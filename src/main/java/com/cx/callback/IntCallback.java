/*
 * Single-method callback that hands one int value to its implementer.
 */
package com.cx.callback;

public interface IntCallback {
  void onIntValue(int value);
}
