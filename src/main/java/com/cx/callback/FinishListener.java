/*
 * Single-method callback interface with no arguments and no return value.
 */
package com.cx.callback;

public interface FinishListener {
  void onFinish();
}
