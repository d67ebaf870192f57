/*
 * Single-method interface with a no-argument, no-result init call.
 */
package com.cx.callback;

public interface Initializer {
  void init();
}
