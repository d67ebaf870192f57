/*
 * Callback pair reporting, by item index, when an item is selected and deselected.
 */
package com.travel.activity;

public interface OnItemIndexListener {

    public void onItemSelected(int itemIndex);

    public void onItemDeselected(int itemIndex);
}
