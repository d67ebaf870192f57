/*
 * Lays out CountryInfo items as a two-column grid of CityCardView cards on a PagerView, below a
 * CountryCardView header at layout index 0, so list row r goes to page row r + 1. Cards are built
 * once per list position and kept in the items map, and onRangeChanged does nothing, so leaving
 * the range does not drop them. moveItem and removeItem edit the shared pois list first, then
 * rebuild the map by id and type and place the cards again. updatePoi, updatePoiCount and
 * findPoiView find cards by item id, and only among items whose type is 0.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cx.callback.FinishListener;
import com.cx.callback.IndexListener;
import com.cx.callback.IntListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.ItemGridAdapter;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.ViewListener;
import com.cx.widget.CityCardView;
import com.cx.widget.CountryCardView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PoiGrid
  extends ItemGridAdapter
{
  private Context context;
  private List<CountryInfo> pois;
  @SuppressLint({"UseSparseArrays"})
  private HashMap<Integer, CityCardView> items = new HashMap();
  private ImageTaskQueue imageLoader;
  private IntListener poiListener;
  private SelectionHandler itemListener;
  private ViewIndexListener clickListener;
  private FinishListener listener;
  /**
   * Given to a card only when fillRange builds it, so setHeaderListener must run before cards are
   * built for them to get it.
   */
  private IndexListener clickListener2;
  private int desktopWidth;
  private long desktopId;
  private int columns;
  private boolean reordering = false;
  private int selectedIndex;
  private boolean visibleFlag = false;
  private DesktopInfo desktopInfo;
  private PagerView gridLayer;
  /**
   * Holds the editing state read by isEditing; relayout clears it when it hides the selected card.
   */
  private boolean headerShown;
  private ViewListener viewListener;
  /**
   * Passed only to newly built cards; onItemChanged changes it for later cards, not for existing
   * ones.
   */
  private int columnOffset;
  private CountryCardView header;
  
  public PoiGrid(Context context, List<CountryInfo> poiList, ImageTaskQueue imageLoader, IntListener poiListener, int width, long desktopId, int columnOffset, int rowOffset, PagerView layout, DesktopInfo desktopInfo, ItemClickListener l1, ViewListener viewListener, SelectionHandler itemListener, ViewIndexListener clickListener)
  {
    super(l1, layout);
    this.context = context;
    this.pois = poiList;
    this.imageLoader = imageLoader;
    this.poiListener = poiListener;
    this.itemListener = itemListener;
    this.clickListener = clickListener;
    this.desktopWidth = width;
    this.desktopId = desktopId;
    this.columnOffset = columnOffset;
    this.columns = 2;
    this.gridLayer = layout;
    this.desktopInfo = desktopInfo;
    this.viewListener = viewListener;
  }
  
  @Override
  public final void release()
  {
    // Cancels pending image loads, recycles each card's cover image and releases the header if one
    // exists; the cards themselves stay in the map and on the layer.
    this.imageLoader.cancelAll();
    Iterator localIterator = this.items.keySet().iterator();
    while (localIterator.hasNext())
    {
      int indexKey = ((Integer)localIterator.next()).intValue();
      CityCardView poiView = (CityCardView)this.items.get(Integer.valueOf(indexKey));
      poiView.getCoverImage().recycle();
    }
    if (this.header != null) {
      this.header.release();
    }
  }
  
  @Override
  public final void onRangeChanged(int startPos, int endPos) {}
  
  @Override
  public final void onRangeLoaded(int startPos, int endPos)
  {
    fillRange(startPos, endPos);
  }
  
  @Override
  public final void onRangePrepared(int startPos, int endPos)
  {
    fillRange(startPos, endPos);
  }
  
  @Override
  protected final void finalize()
    throws Throwable
  {
    super.finalize();
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public final void fillRange(int startPos, int endPos)
  {
    for (int i = startPos; i < endPos; i++) {
      for (int j = 0; j < this.columns; j++)
      {
        // Row-major position: row 1 column 0 gives 2. The loop stops at the end of the list.
        int index = this.columns * i + j;
        if (index >= this.pois.size()) {
          break;
        }
        if (this.items.get(Integer.valueOf(index)) != null)
        {
          CityCardView item = (CityCardView)this.items.get(Integer.valueOf(index));
          // A cached card is rebound to its item only when its cover has no bitmap, as after
          // release.
          if (item.getCoverImage().getBitmap() == null)
          {
            item.setItem((CountryInfo)this.pois.get(index));
            item.bindItem();
          }
        }
        else
        {
          // A new card takes the columnOffset and listeners current at this moment.
          CityCardView item = new CityCardView(this.context, Constants.canvasWidth, (CountryInfo)this.pois.get(index), this.imageLoader, index, this.poiListener, this.desktopWidth, this.desktopId, this.columnOffset, this.viewListener, this.itemListener, this.clickListener);
          

          item.setItemId(index);
          item.setListener(this.clickListener2);
          item.bindItem();
          item.setId(index);
          item.longPressView.setOnClickListener(this);
          // stateCode and progressPercent store the a_2 values for this column and for page row i
          // + 1, the same row addPageView uses below.
          item.stateCode = android.support.v4.a.a_2.getLocationX(j);
          item.progressPercent = android.support.v4.a.a_2.getLocation(i + 1, Constants.thumbHeight);
          
          this.items.put(Integer.valueOf(index), item);
          this.gridLayer.addPageView(item, i + 1, Constants.thumbHeight, j, createLayoutParams());
        }
      }
    }
  }
  
  public final void addHeader()
  {
    if (this.header == null)
    {
      // Built once at layout index 0 with the current desktopInfo; later calls only rebind it.
      // setDesktopInfo should come before addHeader for new data to show, and setListener must
      // come before the first call, because the callback is attached only on creation.
      this.header = new CountryCardView(this.context, Constants.canvasWidth, this.desktopInfo, this.desktopWidth, this.desktopId, this.imageLoader);
      
      this.gridLayer.addView(this.header, 0, Constants.thumbHeight);
      this.header.bind(null, this.desktopInfo);
      this.header.setCallback(this.listener);
    }
    else
    {
      this.header.bind(null, this.desktopInfo);
    }
  }
  
  public final void setHeaderVisible(boolean visible)
  {
    // Has no effect until addHeader has built the header.
    if (this.header != null) {
      this.header.setClickHidden(visible);
    }
  }
  
  public final void setListener(FinishListener l)
  {
    this.listener = l;
  }
  
  private static LinearLayout.LayoutParams createLayoutParams()
  {
    int h = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
    int w = AppUtils.scaleSize(Constants.thumbWidth, Constants.canvasWidth);
    return new LinearLayout.LayoutParams(w, h);
  }
  
  @Override
  public final void onItemChanged(int itemOffset)
  {
    this.columnOffset = itemOffset;
  }
  
  @Override
  public final void relayout()
  {
    // One row lower than the list row because of the header: key 3 goes to page row 2, column 1.
    // Iteration stops at the first key at or past the list size.
    for (int indexKey : this.items.keySet())
    {
      CityCardView item = (CityCardView)this.items.get(Integer.valueOf(indexKey));
      if (this.pois.size() <= indexKey) {
        break;
      }
      item.stateCode = android.support.v4.a.a_2.getLocationX(indexKey % this.columns);
      item.progressPercent = android.support.v4.a.a_2.getLocation(1 + indexKey / this.columns, Constants.thumbHeight);
      item.setItemId(indexKey);
      this.gridLayer.placeView(item, 1 + indexKey / this.columns, Constants.thumbHeight, indexKey % this.columns, createLayoutParams());
      // During a reorder, only the card at selectedIndex can be hidden, and only while visibleFlag
      // is false; all others are made visible.
      if (this.reordering)
      {
        if (indexKey == this.selectedIndex)
        {
          if (!this.visibleFlag)
          {
            this.headerShown = false;
            item.setVisibility(View.INVISIBLE);
          }
          else
          {
            item.setVisibility(View.VISIBLE);
          }
        }
        else {
          item.setVisibility(View.VISIBLE);
        }
      }
      else {
        item.setVisibility(View.VISIBLE);
      }
    }
  }
  
  @Override
  public final void reload()
  {
    this.items = mapViewsToPois(this.pois, this.items);
    // The height a_2.getMeight gives for the list at two per row is raised by thumbHeight + 16
    // before scrolling, matching the extra header row.
    int indexKey = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, this.pois.size());
    scrollTo(indexKey + (16 + Constants.thumbHeight));
  }
  
  public final void updatePoi(int status, CountryInfo poi)
  {
    // A null item is ignored, and only a card whose item has type 0 gets the status.
    if (poi != null)
    {
      CityCardView item = findViewByPoiId(poi.id);
      if ((item != null) && (item.getItem().type == 0)) {
        item.setStatus(status);
      }
    }
  }
  
  public final void updatePoiCount(long poiId, int downloadCount)
  {
    CityCardView item = findViewByPoiId(poiId);
    if (item != null)
    {
      CountryInfo poi = item.getItem();
      // Progress only moves forward: with stored progress 40, a count of 35 is ignored, while 60
      // updates both the card and the stored CountryInfo.
      if ((poi != null) && (downloadCount >= poi.progress) && (poi.type == 0))
      {
        item.setProgress(downloadCount);
        poi.progress = downloadCount;
      }
    }
  }
  
  public final CityCardView findPoiView(long poiId)
  {
    // Returns the card found by findViewByPoiId, or null when there is none.
    CityCardView item = findViewByPoiId(poiId);
    if (item == null) {
      return null;
    }
    return item;
  }
  
  private CityCardView findViewByPoiId(long poiId)
  {
    // Linear scan in map order that returns the first card whose item has this id and type 0, or
    // null; every cached card must have a non-null item.
    Iterator localIterator = this.items.keySet().iterator();
    while (localIterator.hasNext())
    {
      int indexKey = ((Integer)localIterator.next()).intValue();
      CityCardView item = (CityCardView)this.items.get(Integer.valueOf(indexKey));
      if ((item.getItem().id == poiId) && (item.getItem().type == 0)) {
        return item;
      }
    }
    return null;
  }
  
  public final HashMap<Integer, CityCardView> getItems()
  {
    return this.items;
  }
  
  @Override
  public final void moveItem(int indexFrom, int indexTo)
  {
    // Example: moving 0 to 2 on [A,B,C] inserts A at 3, then removes index 0, giving [B,C,A].
    // Backward moves insert at the target and remove the old copy at indexFrom + 1.
    this.selectedIndex = indexTo;
    CountryInfo poiFrom = (CountryInfo)this.pois.get(indexFrom);
    CountryInfo poiTo = (CountryInfo)this.pois.get(indexTo);
    if (indexFrom < indexTo)
    {
      this.pois.add(indexTo + 1, poiFrom);
      // Only the moved item and the one first found at the target swap sequence values.
      int sequence = poiTo.sequence;
      poiTo.sequence = poiFrom.sequence;
      poiFrom.sequence = sequence;
      this.pois.remove(indexFrom);
    }
    else
    {
      this.pois.add(indexTo, poiFrom);
      int sequence = poiTo.sequence;
      poiTo.sequence = poiFrom.sequence;
      poiFrom.sequence = sequence;
      this.pois.remove(indexFrom + 1);
    }
    this.reordering = true;
    // Re-keying before relayout puts each card at its item's new slot.
    this.items = mapViewsToPois(this.pois, this.items);
    
    relayout();
  }
  
  @Override
  public final void setShowSelected(boolean b)
  {
    this.visibleFlag = b;
  }
  
  public final void removeItem(int index)
  {
    this.gridLayer.enableSelection();
    CityCardView item = (CityCardView)this.items.get(Integer.valueOf(index));
    if (item != null) {
      this.gridLayer.removePageView(item);
    }
    // shift every following view one slot back
    for (int saveIndex = index; saveIndex < this.pois.size() - 1; saveIndex++)
    {
      int to = saveIndex + 1;
      int fromX = android.support.v4.a.a_2.getX(saveIndex);
      int fromY = android.support.v4.a.a_2.getY(saveIndex);
      int deltaX = saveIndex / 2 == to / 2 ? -1 : 1;
      int deltaY = saveIndex / 2 == to / 2 ? 0 : -1;
      CityCardView fromItem = (CityCardView)this.items.get(Integer.valueOf(to));
      if (fromItem != null)
      {
        TranslateAnimation anim = android.support.v4.a.a_2.getTranslateAnimation(fromX, fromY);
        this.gridLayer.placeItem(to, deltaX, deltaY, fromItem, Constants.thumbHeight, true, createLayoutParams());
        fromItem.startAnimation(anim);
        
        // The card keeps item to, which becomes position saveIndex once the removed item leaves
        // pois.
        CountryInfo next = (CountryInfo)this.pois.get(to);
        fromItem.stateCode = android.support.v4.a.a_2.getLocationX(saveIndex % this.columns);
        fromItem.progressPercent = android.support.v4.a.a_2.getLocation(saveIndex / this.columns + 1, Constants.thumbHeight);
        
        this.items.put(Integer.valueOf(saveIndex), fromItem);
        fromItem.setItemWithId(next, saveIndex);
      }
    }
    // reload then re-keys the cards by id and type, which drops the removed card and the extra
    // entry left at the last key.
    this.pois.remove(index);
    
    reload();
  }
  
  public final void setPois(List<CountryInfo> pois)
  {
    // Replaces only the list reference; cards stay keyed by their old positions until reload or
    // moveItem re-keys them.
    this.pois = pois;
  }
  
  public final void setDesktopInfo(DesktopInfo desktopInfo)
  {
    this.desktopInfo = desktopInfo;
  }
  
  public final void setHeaderListener(IndexListener l)
  {
    this.clickListener2 = l;
  }
  
  // re-keys the existing views by the new position of their item
  @SuppressLint({"UseSparseArrays"})
  private static HashMap<Integer, CityCardView> mapViewsToPois(List<CountryInfo> pois, HashMap<Integer, CityCardView> views)
  {
    // A card matches an item only when both id and type are equal, and the scan for each item
    // stops at the first match, so with duplicates the card found first in map order wins. Items
    // with no card get no key, and cards whose item is gone are dropped.
    HashMap<Integer, CityCardView> map = new HashMap();
    for (int index = 0; index < pois.size(); index++)
    {
      CountryInfo poi = (CountryInfo)pois.get(index);
      for (int poiId : views.keySet())
      {
        CityCardView item = (CityCardView)views.get(Integer.valueOf(poiId));
        if ((poi.id == item.getItem().id) && (item.getItem().type == poi.type))
        {
          map.put(Integer.valueOf(index), item); break;
        }
        if ((poi.id == item.getItem().id) && (item.getItem().type == poi.type))
        {
          map.put(Integer.valueOf(index), item); break;
        }
        if ((poi.id == item.getItem().id) && (item.getItem().type == poi.type))
        {
          map.put(Integer.valueOf(index), item); break;
        }
        if ((poi.id == item.getItem().id) && (item.getItem().type == poi.type))
        {
          map.put(Integer.valueOf(index), item); break;
        }
      }
    }
    return map;
  }
  
  @Override
  @SuppressLint({"UseSparseArrays"})
  public final HashMap<Integer, View> collectViews()
  {
    // Builds a new map over the same cards, so changing its keys does not touch items.
    HashMap<Integer, View> views = new HashMap();
    for (int index : this.items.keySet())
    {
      CityCardView item = (CityCardView)this.items.get(Integer.valueOf(index));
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
  public final void onStart()
  {
    // Rebinds each cached card to its item, stopping at the first key at or past the list size.
    for (int indexKey : this.items.keySet())
    {
      CityCardView item = (CityCardView)this.items.get(Integer.valueOf(indexKey));
      if (this.pois.size() <= indexKey) {
        break;
      }
      item.bindItem();
    }
  }
  
  public final void refreshListeners()
  {
    // Re-attaches this adapter to each card's long-press view and resets the card's own click
    // listener. The header must already exist, because it is used without a null check.
    for (int index : this.items.keySet())
    {
      CityCardView item = (CityCardView)this.items.get(Integer.valueOf(index));
      if (!AppUtils.isEmptyObject(item))
      {
        item.longPressView.setOnClickListener(this);
        item.resetClickListener();
      }
    }
    this.header.enableClick();
  }
}
