/*
 * Single callback that delivers two strings at once to its implementer.
 */
package com.cx.callback;

public interface PairListener {
  void onPair(String one, String two);
}
