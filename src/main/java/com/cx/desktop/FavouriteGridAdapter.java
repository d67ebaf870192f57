/*
 * Lays out favourite destination cards in a two-column paged grid with no header row, taking cards
 * from a recycled pool before building new ones. fillRange binds a FavouriteDestView to each list
 * position, stores it in itemViews under that position and adds it to the PagerView at row index /
 * 2. moveItem and removeItem change the shared list in place and rebuild the map by destId through
 * matchItems, and show appends a footer for an empty collection. release cancels image loads,
 * recycles card images and empties both the map and the pool.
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
import com.cx.widget.FavouriteDestView;
import com.cx.widget.PagerView;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import android.support.v4.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint({ "UseSparseArrays", "InlinedApi" })
public final class FavouriteGridAdapter extends ItemGridAdapter {
	private Context context;
	private long lastId;
	private List<FavouriteDest> items;
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, FavouriteDestView> itemViews;

	// Pool consumed by fillRange before it builds new cards; release empties it.
	private List<FavouriteDestView> recycled;

	private int layoutMode;
	private CollectionHintView footer;

	// Fixed at 2 by the constructor whatever columns is passed; all row and column math divides by
	// it.
	private int columnCount;

	private ImageTaskQueue cache;
	
	private SelectionHandler itemBinder;

	private PagerView container;
	private int movedPosition;

	// Set from the constructor and replaced by onItemChanged.
	private int scrollOffset;
	private boolean expanded;
	private boolean moving = false;
	private ViewListener viewFactory;
	
	private boolean editing = false;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	// Recycles each card image after cancelling pending loads, then clears the map and pool, so
	// fillRange afterwards builds fresh cards.
	@Override
	public void release() {
	    cache.cancelAll();
	    Iterator<Integer> iter = this.itemViews.keySet().iterator();
	    while (iter.hasNext()) {
	        int id = iter.next();

	        FavouriteDestView item = this.itemViews.get(id);
	        item.getCardImage().recycle();
	    }
	    recycled.clear();
	    itemViews.clear();
	}

	public FavouriteGridAdapter(Context context,
			List<FavouriteDest> items, ImageTaskQueue cache, int layoutMode,
			long lastId, int scrollOffset,int columns,
			PagerView container,
			ItemClickListener itemClick, ViewListener viewFactory,
			SelectionHandler provider) {
		super(itemClick,container);
		
		this.itemViews = new HashMap<Integer, FavouriteDestView>();
		this.recycled = new ArrayList<FavouriteDestView>();
		this.context = context;
		this.items = items;
		this.cache = cache;
		this.itemBinder = provider;
		this.layoutMode = layoutMode;
		this.lastId = 0;
		this.scrollOffset = scrollOffset;
		this.columnCount = 2;
		this.container =container;
		this.viewFactory = viewFactory;
	}

	@Override
	public void onRangeChanged(int oldSize, int newSize) {
	}

	@Override
	public void onRangeLoaded(int pageNo, int total) {
		fillRange(pageNo, total);
	}

	@Override
	public void onRangePrepared(int startIndex, int visible) {
		fillRange(startIndex, visible);
	}

	// Puts the adapter back as click listener on every card's long-press view.
	@Override
	public void attachClickListeners() {
		Iterator<Integer> iter = this.itemViews.keySet().iterator();

		while (iter.hasNext()) {
			int id = iter.next();

			FavouriteDestView item = this.itemViews.get(id);
			
			if(!AppUtils.isEmptyObject(item)){
				item.longPressView.setOnClickListener(this);
			}
				
		}
		
	}

	@Override
	public void fillRange(int pageNo, int total) {

		for (int i = pageNo; i < total; i++) {
			for (int p = 0; p < this.columnCount; p++) {

				int index = i * this.columnCount + p;

				if (index >= items.size()) {
					break;
				}

				FavouriteDestView item = null;

				if (this.itemViews.get(index) != null) {

					item = itemViews.get(index);

					// A card already placed is rebound only when its image bitmap is gone.
					if (item.getCardImage().getBitmap() == null) {
						item.setDestination(items.get(index),index);
						item.setDestination(items.get(index));
						item.refresh();
					}
				} else {
					
					// Reuses the first pooled card, rebinds it to this position, resets its image
					// and takes it out of the pool.
					if (this.recycled.size() > 0) {

						item = this.recycled.get(0);

						item.setDestination(items.get(index),index);
						
						item.setCurrentId(index);
						item.getCardImage().reset();

                        FavouriteDestView remove = item;
						recycled.remove(remove);

					} else {
						item = new FavouriteDestView(
								context,
								Constants.canvasWidth,
								cache, index, viewFactory, itemBinder);
							
						item
								.setCurrentId(index);
					}

					FavouriteDest currentItem = items.get(index);
					item.setDestination(currentItem);
					item.refresh();

					item.setId(index);
					
					item.longPressView.setOnClickListener(this);

					item.column = a_2
							.getLocationX(p);
					item.row = a_2.getLocation(i,
							Constants.thumbHeight);

					this.itemViews.put(index, item);
					
					PagerView container = this.container;

					container.addPageView(item, i, Constants.thumbHeight, p,createItemParams());

				}
			}
		}

	}

	// Width scales thumbWidth and height scales thumbHeight against canvasWidth.
	static private LinearLayout.LayoutParams createItemParams() {
        int w = AppUtils.scaleSize(Constants.thumbWidth,
                Constants.canvasWidth);
        int h = AppUtils.scaleSize(Constants.thumbHeight,
                Constants.canvasWidth);

        return new LinearLayout.LayoutParams(w, h);
    }

	@Override
	public void onItemChanged(int count) {
		this.scrollOffset = count;
	}

	@SuppressWarnings("deprecation")
    @Override
	public void relayout() {

		// Key 5 goes to row 5 / 2 = 2, column 1; the first key past the list size ends the pass.
		Iterator<Integer> iter = this.itemViews.keySet().iterator();

		while (iter.hasNext()) {
			int id = iter.next();

			FavouriteDestView item = this.itemViews.get(id);

			if (items.size() <= id) {
				break;
			}

			item.column = a_2.getLocationX(id
					% this.columnCount);
			item.row = a_2.getLocation(id / this.columnCount,
					Constants.thumbHeight);
			item.setCurrentId(id);

			PagerView container = this.container;

			container.placeView(item,
					(id / this.columnCount), Constants.thumbHeight,
					(id % this.columnCount),createItemParams());

			// During a move the target card stays hidden unless editing is on; unlike the desktop
			// grid, expanded is left unchanged.
			if(moving){
	                
                if(id == movedPosition){
                    if(!editing){
                        item.setVisibility(View.INVISIBLE);
                    }else{
                        item.setVisibility(View.VISIBLE);
                    }
        
                }else{
                    item.setVisibility(View.VISIBLE);
                }
            }else{
                item.setVisibility(View.VISIBLE);
            }

		}

	}

    @Override
    public void reload() {
		// Scrolls to the value a_2.getMeight gives for the item count, with no extra header room.
		itemViews = matchItems(items,itemViews);
		int count = items.size();
		int height = a_2.getMeight(Constants.thumbHeight, 2 ,count);
		scrollTo(height);
	}

	public HashMap<Integer, FavouriteDestView> getItemViews() {
		return this.itemViews;
	}

	@SuppressWarnings("deprecation")
    @Override
    public void moveItem(int source, int target) {
		
		this.movedPosition = target;
		FavouriteDest currentFav = items.get(source);

		if (source < target) {

			items.add(target + 1, currentFav);

			items.remove(source);

		} else {

			items.add(target, currentFav);

			items.remove(source + 1);
		}
		
		moving = true;
		itemViews = matchItems(items,itemViews);
		relayout();
		
	}

	@Override
	public void setShowSelected(boolean showSelected) {
		this.editing=showSelected;

	}
	
	// The AbsoluteLayout of the pager's page, not the PagerView itself.
	public AbsoluteLayout getContainer() {
		return this.container.getPageLayout();
	}

	@SuppressWarnings("deprecation")
    public void removeItem(int position){
		this.container.enableSelection();
		FavouriteDestView removeView = itemViews.get(position);
		if(removeView!=null){
			this.container.removePageView(removeView);
		}

		// move all following to previous
		for(int i=position;i<(items.size()-1);i++){
			int sourceId  = i;
			int destId = i+1;
			
			int startX = a_2.getX(sourceId);
			int startY = a_2.getY(sourceId);

			int num = sourceId/2;
			int dnum = destId/2;
			
			// Within one row the card steps left (-1, 0); crossing a row it steps right and up (1,
			// -1).
			int offsetX = num == dnum ? -1 : 1;
			int offsetY = num == dnum ? 0 : -1;

			FavouriteDestView moveView = itemViews.get(destId);
		
			if(moveView!=null){
				TranslateAnimation aMove = 
						a_2.getTranslateAnimation
							(startX,startY);

				PagerView container = this.container;
				container.placeItem(destId,offsetX,offsetY,moveView,Constants.thumbHeight,false,createItemParams());
				moveView.startAnimation(aMove);

				moveView.column = a_2.getLocationX(sourceId
						% this.columnCount);
				moveView.row = a_2.getLocation(sourceId / this.columnCount,
						Constants.thumbHeight);
				
				FavouriteDest aItem = items.get(destId);

				this.itemViews.put(sourceId, moveView);
				
				moveView.setDestination(aItem, sourceId);
			
			}

		}

		items.remove(position);
		reload();
	}

	// Re-keys the existing views by the new position of their destination
	static private HashMap<Integer,FavouriteDestView> matchItems(List<FavouriteDest> items,
			HashMap<Integer,FavouriteDestView> itemViews) {
		
		HashMap<Integer,FavouriteDestView> matchItems = new HashMap<Integer,FavouriteDestView>();
		for(int i=0;i<items.size();i++){
			FavouriteDest item = items.get(i);
			Set<Integer> keys = itemViews.keySet();
			for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
				int id = iter.next();

				FavouriteDestView updateItem = itemViews.get(id);
				
				if(item.destId==updateItem.getDestination().destId){
					matchItems.put(i, updateItem);
				}

			}
			
		}
		return matchItems;

	}

	@Override
	public HashMap<Integer, View> collectViews() {
		HashMap<Integer, View> views = new HashMap<Integer, View>();
		Set<Integer> keys = this.itemViews.keySet();
		for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
			int id = iter.next();
			FavouriteDestView itemView = this.itemViews.get(id);
			views.put(id, itemView);

		}
		return views;

	}

	// Reports expanded, set by setEditing, not the editing flag from setShowSelected.
	@Override
	public boolean isEditing() {
		return this.expanded;
	}

	@Override
	public void setEditing(boolean expanded) {
		this.expanded = expanded;
		
	}

	// Only swaps the reference; cards are not rebound here.
	public void setItems(List<FavouriteDest> items) {
		this.items = items;
		
	}

	// Each call builds and appends a new footer, after calling isNearTop(-1) on the pager.
	public void show() {
		this.footer = new CollectionHintView(context,Constants.canvasWidth);
		
		this.container.isNearTop(-1);
		
		footer.showCollectionEmpty();
		this.container.addView(footer);
	}

}
