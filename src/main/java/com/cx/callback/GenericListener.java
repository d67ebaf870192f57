package com.cx.callback;

// Interface to listen for an event from a generic class
public interface GenericListener<T> {
  /**
   * T fixes the item type at the point of use, so no cast is needed.
   */
  void onItem(T t);
}
