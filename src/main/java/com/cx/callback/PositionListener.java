/*
 * Single-method callback that passes one int value to its implementer.
 */
package com.cx.callback;

public interface PositionListener {
  void onPositionChanged(int transition);
}
