/*
 * Single callback delivering an int id and a long value together.
 */
package com.cx.callback;

public interface LongListener {
  void onIdValue(int id, long start);
}
