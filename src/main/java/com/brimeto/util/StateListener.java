/*
 * Callback that receives the new value of a boolean state.
 */
package com.brimeto.util;

public interface StateListener {
  public void onStateChanged(boolean newState);
}
