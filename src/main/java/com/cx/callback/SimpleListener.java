/*
 * Single no-argument callback interface with no return value, named onEvent.
 */
package com.cx.callback;

public interface SimpleListener {
  void onEvent();
}
