/*
 * Single-method callback taking one int, the same shape as IntCallback.
 */
package com.cx.callback;

public interface IntListener {
  void onInt(int i);
}
