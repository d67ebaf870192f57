package com.cx.callback;

import android.annotation.SuppressLint;
import android.view.View;

import com.cx.widget.PagerView;
import com.brimeto.util.Constants;

import java.util.HashMap;

/**
 * Base for grid adapters on a PagerView. Every hook is a no-op by default, and collectViews
 * returns null unless overridden.
 */
public abstract class ItemGridAdapter implements View.OnClickListener {

  private ItemClickListener clickListener;
  public PagerView layout;

  public ItemGridAdapter(ItemClickListener clickListener, PagerView layout) {
    this.clickListener = clickListener;
    this.layout = layout;
    // Runs before any subclass field is assigned, so a call from setAdapter into an overriding
    // method would see those fields unset.
    this.layout.setAdapter(this);
  }

  public void release() {
  }

  public void onItemChanged(int itemId) {
  }

  public void onRangeChanged(int start, int end) {
  }

  public void onRangeLoaded(int start, int end) {
  }

  public void onRangePrepared(int start, int end) {
  }

  /**
   * Detaches the listener from the clicked view and forwards its id.
   */
  @Override
  public void onClick(View view) {
    // Clearing the listener first means repeat taps on the same view are ignored until
    // attachClickListeners sets it again.
    view.setOnClickListener(null);
    clickListener.onItemClick(view.getId());
  }

  /**
   * Passes the value on to the layout, using the value for six items in two columns as the
   * lower bound.
   * 
   * @param row
   *          the requested value.
   */
  @SuppressLint("InlinedApi")
  public final void scrollTo(int row) {
    // Any smaller value, including a negative one, is raised to the six-item value.
    if (row < android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, 6)) {
      layout.isNearTop(android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, 6));
    } else {
      layout.isNearTop(row);
    }
  }

  /**
   * Populates the grid rows.
   * 
   * @param start
   *          the first row.
   * @param end
   *          the last row.
   */
  public void fillRange(int start, int end) {
  }

  public void relayout() {
  }

  public void onStart() {
  }

  public void reload() {
  }

  public void setShowSelected(boolean showSelected) {
  }

  public void moveItem(int itemId, int crossItemId) {
  }

  public HashMap<Integer, View> collectViews() {
    return null;
  }

  public boolean isEditing() {
    return false;
  }

  public void setEditing(boolean isEditing) {
  }

  public void attachClickListeners() {
  }

}
