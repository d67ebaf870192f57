/*
 * Single-method callback that delivers one int code to its implementer.
 */
package com.cx.callback;

public interface CodeListener {
  void onCode(int code);
}
