/*
 * Shows favorite POIs as a two-column grid of PoiCardView cards on a PagerView, keeping one card
 * per list position in the items map and a pool of recycled cards for reuse. onRangeLoaded and
 * onRangePrepared fill rows through fillRange, while onRangeChanged takes cards off the layer and
 * puts them in the pool. moveItem and removeItem edit the shared favorites list first, then
 * rebuild the map by poiId so each card is keyed by its favorite's new position, and relayout or
 * reload then places the cards again. release empties both the map and the pool.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewListener;
import com.cx.widget.CollectionHintView;
import com.cx.widget.PagerView;
import com.cx.widget.PoiCardView;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FavoriteGrid
  extends ItemGridAdapter
{
  private Context context;
  private List<UserFavoritePoiV32> favorites;
  @SuppressLint({"UseSparseArrays"})
  private HashMap<Integer, PoiCardView> items = new HashMap();
  private ImageTaskQueue imageLoader;
  private SelectionHandler itemListener;
  private CollectionHintView emptyView;
  private int desktopWidth;
  private long desktopId;
  private int columns;
  /**
   * Cards whose photo has been recycled, waiting for fillRange to give them a new favorite;
   * fillRange takes them from the front.
   */
  private List<PoiCardView> recycled = new ArrayList();
  /**
   * Set by moveItem; while true, relayout may hide the card at selectedIndex.
   */
  private boolean reordering = false;
  private int selectedIndex;
  /**
   * When false, relayout during a reorder hides the card at selectedIndex and clears the editing
   * flag.
   */
  private boolean visibleFlag = false;
  private PagerView gridLayer;
  /**
   * Holds the editing state read by isEditing; relayout clears it when it hides the selected card.
   */
  private boolean headerShown;
  private Filter filter;
  private ViewListener viewListener;
  
  public FavoriteGrid(Context context, List<UserFavoritePoiV32> favorites, Filter filter, ImageTaskQueue imageLoader, int desktopWidth, long desktopId, int rowOffset, PagerView layout, ItemClickListener l1, SelectionHandler itemListener, ViewListener viewListener)
  {
    super(l1, layout);
    this.context = context;
    this.favorites = favorites;
    this.imageLoader = imageLoader;
    this.filter = filter;
    this.desktopWidth = desktopWidth;
    this.desktopId = desktopId;
    this.columns = 2;
    this.gridLayer = layout;
    this.itemListener = itemListener;
    this.viewListener = viewListener;
  }
  
  @Override
  public final void release()
  {
    // Pending image loads are cancelled before any photo is recycled. Each card is recycled into
    // the pool, and the pool is then cleared, so after release no card is reused and the next fill
    // builds new ones.
    this.imageLoader.cancelAll();
    Iterator localIterator = this.items.keySet().iterator();
    while (localIterator.hasNext())
    {
      int saveIndex = ((Integer)localIterator.next()).intValue();
      PoiCardView recycledView = (PoiCardView)this.items.get(Integer.valueOf(saveIndex));
      recycleItem(recycledView);
    }
    this.recycled.clear();
    this.items.clear();
  }
  
  @Override
  public final void onRangeChanged(int startIndex, int endIndex)
  {
    // Here the loop variable is a map key, meaning a list position, not a row. Each card found is
    // recycled, taken off the layer and dropped from the map, but it stays in the pool for
    // fillRange to reuse.
    for (int saveIndex = startIndex; saveIndex < endIndex; saveIndex++)
    {
      PoiCardView recycledView = (PoiCardView)this.items.get(Integer.valueOf(saveIndex));
      if (!AppUtils.isEmptyObject(recycledView))
      {
        recycleItem(recycledView);
        this.gridLayer.removePageView(recycledView);
        this.items.remove(Integer.valueOf(saveIndex));
      }
    }
  }
  
  private void recycleItem(PoiCardView toRecycle)
  {
    // Null cards are ignored; otherwise the card's photo is recycled and the card is added to the
    // end of the pool.
    if (!AppUtils.isEmptyObject(toRecycle))
    {
      toRecycle.getPhotoView().recycle();
      this.recycled.add(toRecycle);
    }
  }
  
  @Override
  public final void onRangeLoaded(int startIndex, int endIndex)
  {
    fillRange(startIndex, endIndex);
  }
  
  @Override
  public final void onRangePrepared(int startIndex, int endIndex)
  {
    fillRange(startIndex, endIndex);
  }
  
  @Override
  protected final void finalize()
    throws Throwable
  {
    super.finalize();
  }
  
  @Override
  public final void fillRange(int pos, int endPos)
  {
    for (int saveIndex = pos; saveIndex < endPos; saveIndex++) {
      for (int j = 0; j < this.columns; j++)
      {
        // Row-major position: row 2 column 1 gives 5. The inner loop stops at the end of the list,
        // so an odd last favorite leaves column 1 of its row empty.
        int poiIndex = saveIndex * this.columns + j;
        if (poiIndex >= this.favorites.size()) {
          break;
        }
        if (!AppUtils.isEmptyObject(this.items.get(Integer.valueOf(poiIndex))))
        {
          PoiCardView poiView = (PoiCardView)this.items.get(Integer.valueOf(poiIndex));
          // A cached card is refreshed only when its photo has no bitmap, as after recycleItem;
          // cards that still hold a photo are left untouched.
          if (poiView.getPhotoView().getBitmap() == null)
          {
            poiView.refresh();
            poiView.setViewId(poiIndex);
          }
        }
        else
        {
          PoiCardView item;
          // reuse a recycled view when one is available
          if (this.recycled.size() > 0)
          {
            // A pooled card gets its photo reset and its new favorite and id before it leaves the
            // pool.
            item = (PoiCardView)this.recycled.get(0);
            item.getPhotoView().reset();
            item.setPoi((UserFavoritePoiV32)this.favorites.get(poiIndex));
            item.setViewId(poiIndex);
            
            this.recycled.remove(item);
          }
          else
          {
            item = new PoiCardView(this.context, Constants.canvasWidth, (UserFavoritePoiV32)this.favorites.get(poiIndex), this.filter, this.imageLoader, Constants.thumbWidth, Constants.thumbHeight, this.desktopWidth, this.desktopId, poiIndex, this.itemListener, this.viewListener);
          }
          // Reused and new cards alike are refreshed, get the list position as the name label's
          // id, and get this adapter as that label's click listener.
          item.refresh();
          item.nameLabel.setId(poiIndex);
          item.nameLabel.setOnClickListener(this);
          // paddingLeft and paddingTop store the values a_2 gives for this column and row;
          // relayout and removeItem recompute them whenever a card changes slot.
          item.paddingLeft = android.support.v4.a.a_2.getLocationX(j);
          item.paddingTop = android.support.v4.a.a_2.getLocation(saveIndex, Constants.thumbHeight);
          
          this.items.put(Integer.valueOf(poiIndex), item);
          this.gridLayer.addPageView(item, saveIndex, Constants.thumbHeight, j, createLayoutParams());
        }
      }
    }
  }
  
  public final void addEmptyView()
  {
    // Builds a hint view in its collection-empty state and adds it straight to the layer, outside
    // the items map.
    this.emptyView = new CollectionHintView(this.context, Constants.canvasWidth);
    this.emptyView.showCollectionEmpty();
    this.gridLayer.addView(this.emptyView);
  }
  
  private static LinearLayout.LayoutParams createLayoutParams()
  {
    // Width and height are both thumbWidth scaled against canvasWidth, so each card is laid out
    // square.
    int h = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
    int w = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
    return new LinearLayout.LayoutParams(w, h);
  }
  
  public final HashMap<Integer, PoiCardView> getItems()
  {
    // Returns the current map object itself; moveItem and reload replace it with a new map, so a
    // reference held across those calls stops tracking the cards.
    return this.items;
  }
  
  public final AbsoluteLayout getGridLayer()
  {
    return this.gridLayer.getPageLayout();
  }
  
  @Override
  public final void setShowSelected(boolean b)
  {
    this.visibleFlag = b;
  }
  
  @Override
  public final void moveItem(int indexFrom, int indexTo)
  {
    // The destination becomes the selected position, which relayout may hide.
    this.selectedIndex = indexTo;
    UserFavoritePoiV32 poiFrom = (UserFavoritePoiV32)this.favorites.get(indexFrom);
    UserFavoritePoiV32 poiTo = (UserFavoritePoiV32)this.favorites.get(indexTo);
    // A zero operate value on either favorite is replaced with Constants.pageLimit before the
    // move.
    if (poiFrom.operate == 0) {
      poiFrom.operate = Constants.pageLimit;
    }
    if (poiTo.operate == 0) {
      poiTo.operate = Constants.pageLimit;
    }
    if (indexFrom < indexTo)
    {
      // Forward example: for [A,B,C,D] moving 1 to 3, B is inserted at 4, giving [A,B,C,D,B], then
      // index 1 is removed, giving [A,C,D,B]. Inserting past the target first keeps indexFrom
      // pointing at the old copy.
      this.favorites.add(indexTo + 1, poiFrom);
      // Only the moved favorite and the one first found at the target swap sequence values.
      int sequence = poiTo.sequence;
      poiTo.sequence = poiFrom.sequence;
      poiFrom.sequence = sequence;
      this.favorites.remove(indexFrom);
    }
    else
    {
      // Backward example: moving 3 to 1 inserts D at 1, giving [A,D,B,C,D], and the old copy,
      // pushed to index 4, is removed. Moving to the same index leaves the list unchanged.
      this.favorites.add(indexTo, poiFrom);
      int sequence = poiTo.sequence;
      poiTo.sequence = poiFrom.sequence;
      poiFrom.sequence = sequence;
      this.favorites.remove(indexFrom + 1);
    }
    this.reordering = true;
    // The map is rebuilt before relayout so that each card is placed at its favorite's new
    // position.
    this.items = mapViewsToFavorites(this.favorites, this.items);
    
    relayout();
  }
  
  @Override
  public final void relayout()
  {
    // Key 5 places a card at row 2, column 1. Iteration follows the map's key order and stops at
    // the first key at or past the list size.
    for (int saveIndex : this.items.keySet())
    {
      PoiCardView recycledView = (PoiCardView)this.items.get(Integer.valueOf(saveIndex));
      if (this.favorites.size() <= saveIndex) {
        break;
      }
      recycledView.paddingLeft = android.support.v4.a.a_2.getLocationX(saveIndex % this.columns);
      recycledView.paddingTop = android.support.v4.a.a_2.getLocation(saveIndex / this.columns, Constants.thumbHeight);
      recycledView.setViewId(saveIndex);
      this.gridLayer.placeView(recycledView, saveIndex / this.columns, Constants.thumbHeight, saveIndex % this.columns, createLayoutParams());
      // During a reorder, only the card at selectedIndex can be hidden, and only while visibleFlag
      // is false; every other card is made visible.
      if (this.reordering)
      {
        if (saveIndex == this.selectedIndex)
        {
          if (!this.visibleFlag)
          {
            this.headerShown = false;
            recycledView.setVisibility(View.INVISIBLE);
          }
          else
          {
            recycledView.setVisibility(View.VISIBLE);
          }
        }
        else {
          recycledView.setVisibility(View.VISIBLE);
        }
      }
      else {
        recycledView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public final void reload()
  {
    // Re-keys the cards by favorite, then scrolls to the height a_2.getMeight gives for the list
    // size at two per row.
    this.items = mapViewsToFavorites(this.favorites, this.items);
    int h = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, this.favorites.size());
    
    scrollTo(h);
  }
  
  public final void removeItem(int index)
  {
    this.gridLayer.enableSelection();
    PoiCardView item = (PoiCardView)this.items.get(Integer.valueOf(index));
    if (item != null) {
      this.gridLayer.removePageView(item);
    }
    // shift every following view one slot back
    for (int saveIndex = index; saveIndex < this.favorites.size() - 1; saveIndex++)
    {
      int to = saveIndex + 1;
      int fromX = android.support.v4.a.a_2.getX(saveIndex);
      int fromY = android.support.v4.a.a_2.getY(saveIndex);
      // Within a row (saveIndex even), a card moves one column left, giving (-1, 0). From the
      // first column of the next row (saveIndex odd), it moves one column right and one row up,
      // giving (+1, -1), as for slot 2 to slot 1.
      int deltaX = saveIndex / 2 == to / 2 ? -1 : 1;
      int deltaY = saveIndex / 2 == to / 2 ? 0 : -1;
      PoiCardView fromItem = (PoiCardView)this.items.get(Integer.valueOf(to));
      if (fromItem != null)
      {
        TranslateAnimation anim = android.support.v4.a.a_2.getTranslateAnimation(fromX, fromY);
        this.gridLayer.placeItem(to, deltaX, deltaY, fromItem, Constants.thumbHeight, false, createLayoutParams());
        fromItem.startAnimation(anim);
        
        // The card keeps favorite to, which becomes position saveIndex once the removed favorite
        // leaves the list.
        UserFavoritePoiV32 next = (UserFavoritePoiV32)this.favorites.get(to);
        fromItem.paddingLeft = android.support.v4.a.a_2.getLocationX(saveIndex % this.columns);
        fromItem.paddingTop = android.support.v4.a.a_2.getLocation(saveIndex / this.columns, Constants.thumbHeight);
        
        this.items.put(Integer.valueOf(saveIndex), fromItem);
        fromItem.setPoiAndId(next, saveIndex);
      }
    }
    // reload then re-keys the cards by poiId, which drops the removed card and the extra entry
    // still held at the last key.
    this.favorites.remove(index);
    
    reload();
  }
  
  // re-keys the existing views by the new position of their favorite
  @SuppressLint({"UseSparseArrays"})
  private static HashMap<Integer, PoiCardView> mapViewsToFavorites(List<UserFavoritePoiV32> favorites, HashMap<Integer, PoiCardView> values)
  {
    // Every card is scanned for each favorite, so the cost grows with list size times map size.
    // Favorites with no card get no key, cards whose favorite left the list are dropped, and if
    // two cards share a poiId the one found later wins.
    HashMap<Integer, PoiCardView> map = new HashMap();
    for (int index = 0; index < favorites.size(); index++)
    {
      UserFavoritePoiV32 poi = (UserFavoritePoiV32)favorites.get(index);
      for (int key : values.keySet())
      {
        PoiCardView item = (PoiCardView)values.get(Integer.valueOf(key));
        if (poi.poiId == item.getPoi().poiId) {
          map.put(Integer.valueOf(index), item);
        }
      }
    }
    return map;
  }
  
  @Override
  @SuppressLint({"UseSparseArrays"})
  public final HashMap<Integer, View> collectViews()
  {
    // Builds a new map over the same cards, so a caller can change its keys without touching
    // items.
    HashMap<Integer, View> views = new HashMap();
    for (int index : this.items.keySet())
    {
      PoiCardView item = (PoiCardView)this.items.get(Integer.valueOf(index));
      views.put(Integer.valueOf(index), item);
    }
    return views;
  }
  
  @Override
  public final boolean isEditing()
  {
    return this.headerShown;
  }
  
  @Override
  public final void setEditing(boolean flag)
  {
    this.headerShown = flag;
  }
  
  @Override
  public final void attachClickListeners()
  {
    // Re-registers this adapter on each card's name label, the same listener fillRange attaches.
    for (int index : this.items.keySet())
    {
      PoiCardView item = (PoiCardView)this.items.get(Integer.valueOf(index));
      if (!AppUtils.isEmptyObject(item)) {
        item.nameLabel.setOnClickListener(this);
      }
    }
  }
}
