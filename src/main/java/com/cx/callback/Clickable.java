/*
 * Callback with one no-argument method invoked for a tap.
 */
package com.cx.callback;

public interface Clickable {
  
  void onTap();

}
