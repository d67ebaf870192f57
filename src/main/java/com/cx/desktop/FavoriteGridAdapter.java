/*
 * Grid adapter for a user's favorite features, laid out two per row in a PagerView. fillRange
 * creates or reuses a FavoriteItemView for each feature index and records it in itemViews, keyed
 * by position in features. moveItem and removeItem edit features, then rebuild that map by
 * matching featureId and reposition the views. The map and the features list are shared state, so
 * each edit to features is followed by remapViews before positions are read again. Item clicks
 * reach the inherited onClick through each view's overlay.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cx.anim.ItemAnimationListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.callback.Marker;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewListener;
import com.cx.widget.CollectionHintView;
import com.cx.widget.FavoriteItemView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class FavoriteGridAdapter extends ItemGridAdapter {
  @SuppressLint("UseSparseArrays")
  private HashMap<Integer, FavoriteItemView> itemViews = new HashMap<Integer, FavoriteItemView>();

  private CollectionHintView addButton;
  /**
   * Pool that fillRange checks first; a pooled view is taken out of it when reused.
   */
  private List<FavoriteItemView> recycledViews = new ArrayList<FavoriteItemView>();

  private List<UserFavoriteFeature> features;
  private Context context;
  private ImageTaskQueue viewBinder;
  private SelectionHandler selectionHandler;
  private ViewListener viewHandler;
  private Marker animationListener;
  private int sizeHint;
  private long timeStamp;

  private List<CountryInfo> moreInfoList;

  /**
   * Target index of the last move; relayout compares each key to it to decide visibility.
   */
  private int movedPosition;

  /**
   * Views per row, fixed at 2 by the constructor; the index math uses index = columns * row +
   * column.
   */
  private int columns;

  /**
   * Set by moveItem; while true, relayout may hide the view at movedPosition.
   */
  private boolean hasMoved = false;

  /**
   * When false, relayout hides the moved view after a move and clears editMode.
   */
  private boolean showSelected = false;

  /**
   * Same PagerView as the inherited layout field; all placement calls in this class go through it.
   */
  private PagerView layout2;

  private boolean editMode;

  public FavoriteGridAdapter(Context context, List<UserFavoriteFeature> favorites,
      ImageTaskQueue viewBinder, int sizeHint, long timeStamp, int columns, PagerView layout,
      ItemClickListener itemClickListener, SelectionHandler selectionHandler,
      ViewListener viewEventHandler, List<CountryInfo> moreInfoList, Marker animationListener) {
    // The superclass stores the listener and layout and registers this adapter with the layout
    // before any field below is assigned.
    super(itemClickListener, layout);
    this.context = context;
    this.moreInfoList = moreInfoList;
    this.features = favorites;
    this.viewBinder = viewBinder;
    this.selectionHandler = selectionHandler;
    this.viewHandler = viewEventHandler;
    this.animationListener = animationListener;
    this.sizeHint = sizeHint;
    this.timeStamp = timeStamp;
    this.columns = 2;
    this.layout2 = layout;
  }

  @Override
  public final void release() {
    // Queued image work is cancelled first, then the image of every mapped view is recycled; the
    // views stay in itemViews.
    viewBinder.cancelAll();
    for(int cell : itemViews.keySet()) {
      FavoriteItemView itemView = itemViews.get(cell);
      itemView.getImageView().recycle();
    }
  }

  @Override
  public final void attachClickListeners() {
    for(int cell : itemViews.keySet()) {
      FavoriteItemView itemView = itemViews.get(cell);
      // Re-points every overlay at this adapter, because onClick clears the clicked view's
      // listener on each click.
      if( !AppUtils.isEmptyObject(itemView)) {
        itemView.overlay.setOnClickListener(this);
      }
    }
  }

  @Override
  public final void onRangeLoaded(int start, int end) {
    // Loaded and prepared ranges are handled the same way: the rows are simply filled.
    fillRange(start, end);
  }

  @Override
  public final void onRangePrepared(int start, int end) {
    fillRange(start, end);
  }

  @Override
  protected final void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Populates the grid rows.
   * 
   * @param start
   *          the first row.
   * @param end
   *          the last row.
   */
  @Override
  public final void fillRange(int start, int end) {
    for(int r = start; r < end; ++r) {
      for(int c = 0; c < columns; ++c) {
        // Row-major index: with 2 columns, row 3 column 1 gives index 7.
        int index = columns * r + c;
        FavoriteItemView itemView;
        // stop once past the last feature
        if(index >= features.size()) {
          // break leaves only the column loop; later rows repeat the check and also stop at once.
          break;
        } else if(itemViews.get(index) != null) {
          // An existing view for this index is only renumbered and rebound, not added to the
          // layout again.
          itemView = itemViews.get(index);
          itemView.setItemId(index);
          itemView.bindData();
        } else {
          // Reuse order: the first pooled view, given this index's feature, or else a new view.
          if(recycledViews.size() > 0) {
            itemView = recycledViews.get(0);
            itemView.setFeature(features.get(index));
            itemView.setItemId(index);
            recycledViews.remove(itemView);
          } else {
            // new UI
            itemView = new FavoriteItemView(context, Constants.canvasWidth, features.get(index),
                viewBinder, selectionHandler, viewHandler, index, moreInfoList);
            itemView.setItemId(index);
          }

          itemView.bindData();
          itemView.setId(index);
          // The item view's id equals its feature index, and the overlay routes clicks to this
          // adapter's onClick.
          itemView.overlay.setOnClickListener(this);

          itemView.slot = android.support.v4.a.a_2.getLocationX(c);
          itemView.rank = android.support.v4.a.a_2.getLocation(r, Constants.thumbHeight);

          // Recording the view before adding it means a later fillRange over the same rows takes
          // the rebind branch.
          itemViews.put(index, itemView);
          layout2.addPageView(itemView, r, Constants.thumbHeight, c, createLayoutParams());
        }
      }
    }
  }

  /**
   * Footer hint sized to the canvas width and shown in its empty-bookmark state.
   */
  @SuppressLint("InlinedApi")
  public final void addFooter() {
    addButton = new CollectionHintView(context, Constants.canvasWidth);
    addButton.showBookmarkEmpty();
    layout2.isNearTop(-1);
    layout2.addView(addButton);
  }

  /**
   * Both values are the same scaled thumbWidth, so the argument order makes no difference and each
   * cell is square.
   */
  private static LinearLayout.LayoutParams createLayoutParams() {
    int width = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
    int height = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
    return new LinearLayout.LayoutParams(height, width);
  }

  /**
   * Returns the live map, not a copy; since remapViews replaces the field, callers see later
   * remaps only if they fetch it again.
   */
  public final HashMap<Integer, FavoriteItemView> getItemViews() {
    return itemViews;
  }

  /**
   * Takes effect at the next relayout, which reads it only for the moved position.
   */
  @Override
  public final void setShowSelected(boolean showSelected) {
    this.showSelected = showSelected;
  }

  /**
   * Removes a UI and shifts the following ones back by one position, then removes the feature.
   * 
   * @param itemId
   *          the position to remove.
   * */
  public final void removeItem(int itemId) {
    layout2.enableSelection();
    FavoriteItemView itemView = itemViews.get(itemId);
    if(itemView != null) {
      layout2.removePageView(itemView);
    }
    // Shift loop: each view at newi moves down to i. Removing index 1 of 5 features moves views 2,
    // 3 and 4 to 1, 2 and 3.
    for(int i = itemId; i < features.size() - 1; ++i) {
      int newi = i + 1;
      int newx = android.support.v4.a.a_2.getX(i);
      int newy = android.support.v4.a.a_2.getY(i);
      // The hardcoded 2 matches columns. For i = 2, newi = 3 both sit in row 1, so rDelta is -1
      // and cDelta 0; for i = 3, newi = 4 the rows differ, giving +1 and -1.
      int rDelta = i / 2 == newi / 2 ? -1 : +1;
      int cDelta = i / 2 == newi / 2 ? 0 : -1;
      itemView = itemViews.get(newi);
      if(itemView != null) {
        // Animate the view towards its new position
        TranslateAnimation animation = android.support.v4.a.a_2.getTranslateAnimation(newx,
            newy);
        animation.setAnimationListener(new ItemAnimationListener(animationListener));
        layout2.placeItem(newi, rDelta, cDelta, itemView, Constants.thumbHeight, false,
            createLayoutParams());
        itemView.startAnimation(animation);

        UserFavoriteFeature feature = features.get(newi);
        itemView.slot = android.support.v4.a.a_2.getLocationX(i % columns);
        itemView.rank = android.support.v4.a.a_2.getLocation(i / columns, Constants.thumbHeight);
        // The last shifted view also stays under its old key until reload rebuilds the map from
        // features.
        itemViews.put(i, itemView);
        itemView.setFeatureAndId(feature, i);
      }
    }
    // The feature is dropped only after the views shift, because the loop reads features.get(newi)
    // at the old positions.
    features.remove(itemId);
    // reload re-keys the views by featureId against the shortened list and calls scrollTo with a
    // value computed from the new size.
    reload();
  }

  /**
   * Moves a UI to a target position and swaps the sequence of the two items.
   * 
   * @param itemId
   *          the position to move.
   * @param crossItemId
   *          where to move the item.
   */
  @Override
  public final void moveItem(int itemId, int crossItemId) {
    movedPosition = crossItemId;
    UserFavoriteFeature feature1 = features.get(itemId);
    UserFavoriteFeature feature2 = features.get(crossItemId);
    if(feature1.operate == 0) {
      feature1.operate = Constants.pageLimit;
    }
    if(feature2.operate == 0) {
      feature2.operate = Constants.pageLimit;
    }
    int o;
    // Moving down inserts after the target first, so the original index still points at the item
    // to remove: with A,B,C,D, moving 0 to 2 gives A,B,C,A,D, then B,C,A,D.
    if(itemId < crossItemId) {
      features.add(crossItemId + 1, feature1);
      // Only these two features swap sequence values; features between them keep theirs even
      // though their list positions shift.
      o = feature2.sequence;
      feature2.sequence = feature1.sequence;
      feature1.sequence = o;

      features.remove(itemId);
    } else {
      features.add(crossItemId, feature1);
      o = feature2.sequence;
      feature2.sequence = feature1.sequence;
      feature1.sequence = o;

      features.remove(itemId + 1);
    }
    hasMoved = true;
    // Views follow their features: remapViews re-keys each one by featureId at its new index, then
    // relayout places them.
    itemViews = FavoriteGridAdapter.remapViews(features, itemViews);
    relayout();
  }

  @Override
  public final void relayout() {
    // Positions come from the key: c = i % columns and r = i / columns, so key 5 goes to row 2,
    // column 1.
    Set<Integer> keys = itemViews.keySet();
    for(int i : keys) {
      FavoriteItemView itemView = itemViews.get(i);
      int c = i % columns;
      int r = i / columns;
      // A key at or beyond features.size() ends the loop with break rather than being skipped.
      if(features.size() > i) {
        itemView.slot = android.support.v4.a.a_2.getLocationX(c);
        itemView.rank = android.support.v4.a.a_2.getLocation(r, Constants.thumbHeight);
        itemView.setItemId(i);
        layout2.placeView(itemView, r, Constants.thumbHeight, c, createLayoutParams());
        // Only the moved view can be hidden: after a move with showSelected false it becomes
        // INVISIBLE and edit mode turns off, while every other placed view is made VISIBLE.
        if (hasMoved) {
          if (i == movedPosition) {
            if (!showSelected) {
              itemView.setVisibility(View.INVISIBLE);
              editMode = false;
            } else {
              itemView.setVisibility(View.VISIBLE);
            }
          } else {
            itemView.setVisibility(View.VISIBLE);
          }
        } else {
          itemView.setVisibility(View.VISIBLE);
        }
      } else {
        break;
      }
    }
  }

  @Override
  public final void reload() {
    itemViews = FavoriteGridAdapter.remapViews(features, itemViews);
    scrollTo(android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, features.size()));
  }

  /**
   * Builds a new map from each feature's index to the view whose feature has the same featureId.
   * Views with no matching feature are dropped, and if two views share a featureId, the later one
   * in iteration order wins. Costs features × views comparisons.
   */
  @SuppressLint("UseSparseArrays")
  private static HashMap<Integer, FavoriteItemView> remapViews(List<UserFavoriteFeature> features,
      HashMap<Integer, FavoriteItemView> itemViews0) {
    HashMap<Integer, FavoriteItemView> itemViews1 = new HashMap<Integer, FavoriteItemView>();
    for(int i = 0; i < features.size(); ++i) {
      UserFavoriteFeature feature = features.get(i);
      for(int m : itemViews0.keySet()) {
        FavoriteItemView itemView = itemViews0.get(m);
        if(feature.featureId == itemView.getFeature().featureId) {
          itemViews1.put(i, itemView);
        }
      }
    }
    return itemViews1;
  }

  @Override
  @SuppressLint("UseSparseArrays")
  public final HashMap<Integer, View> collectViews() {
    HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    for(int i : itemViews.keySet()) {
      FavoriteItemView itemView = itemViews.get(i);
      viewMap.put(i, itemView);
    }
    return viewMap;
  }

  @Override
  public final boolean isEditing() {
    return editMode;
  }

  /**
   * editMode is also cleared by relayout when it hides the moved view.
   */
  @Override
  public final void setEditing(boolean isEditing) {
    this.editMode = isEditing;
  }

}
