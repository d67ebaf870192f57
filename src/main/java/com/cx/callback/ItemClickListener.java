/*
 * Receives the id of the clicked view from ItemGridAdapter.onClick, once per click.
 */
package com.cx.callback;

public interface ItemClickListener {

  void onItemClick(int itemId);

}
