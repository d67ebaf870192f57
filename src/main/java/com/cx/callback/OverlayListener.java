/*
 * Single-method callback receiving one object from the osmdroid library's views package.
 */
package com.cx.callback;

public interface OverlayListener {

  void onOverlay(org.osmdroid.views.a.p obj);

}
