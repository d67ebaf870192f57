/*
 * Builds and positions city cards for a paged grid of two cards per row, with an optional country
 * header card above them. fillRange creates or rebinds a CityCardView for each list position and
 * adds it to the PagerView one row lower than its index gives, so the first row stays free for the
 * header. moveItem and removeItem change the shared items list in place, then re-key the views by
 * item id through matchItems and place them again through relayout or reload. release cancels
 * queued image loads and recycles card images, so it belongs after the cards stop being shown.
 */
package com.cx.desktop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cx.callback.FinishListener;
import com.cx.callback.GenericListener;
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
import android.support.v4.a.a_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DesktopGridAdapter extends ItemGridAdapter {
	private Context context;
		
	private DesktopInfo desktopInfo;
    private GenericListener<CountryInfo> itemProvider;	
	private IndexListener dragHandler;
	private int headerType;
	private long headerId;
	private FinishListener listener;
	
	@SuppressLint("UseSparseArrays")
    private HashMap<Integer, CityCardView> itemViews;
	private CountryCardView header;

	/**
	 * The caller's list; moveItem and removeItem reorder and shrink it in place.
	 */
	private List<CountryInfo> items;
	/**
	 * Set only by moveItem; while true, relayout hides the card at movedPosition unless editing is
	 * on.
	 */
	private boolean moving = false;

	private boolean editing = false;

	private ImageTaskQueue cache;

    private IntListener dragController;
	
	private PagerView container;
	
	private SelectionHandler binder;
	/**
	 * Fixed at 2 by the constructor; fillRange and relayout derive row as index / 2 and column as
	 * index % 2.
	 */
	private int itemsPerRow;
	
	private ViewIndexListener layoutStrategy;
	private ViewListener viewFactory;

	private int movedPosition;
	private int columnCount;
	/**
	 * The flag isEditing reports; relayout clears it when it hides the moved card.
	 */
	private boolean expanded;
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

    /**
     * Cancels pending image work first, then recycles every card's cover bitmap; the cards stay in
     * itemViews, so they cannot be shown again without rebinding.
     */
    @Override
    public void release() {
        cache.cancelAll();
        Iterator<Integer> iter = this.itemViews.keySet().iterator();
        while (iter.hasNext()) {
            int id = iter.next();
            CityCardView item = this.itemViews.get(id);
            item.getCoverImage().recycle();
        }
        if(header != null)
        	header.release();
    }

    /**
     * The listener argument becomes dragController; dragHandler and the FinishListener come from
     * separate setters, and itemsPerRow is 2 whatever colCount is.
     */
    @SuppressLint("UseSparseArrays")
    public DesktopGridAdapter(Context context, List<CountryInfo> items, ImageTaskQueue cache,
            IntListener listener, int headerType, long headerId, int colCount,
            int rowLimit, PagerView pageScrollView, DesktopInfo desktopInfo,
            ItemClickListener itemClick, ViewListener viewFactory,
            SelectionHandler binder, ViewIndexListener layout,
            GenericListener<CountryInfo> provider) {
        super(itemClick, pageScrollView);
        
        this.itemViews = new HashMap<Integer, CityCardView>();

        this.context = context;
        this.itemProvider = provider;
        this.items = items;
        this.cache = cache;
        this.dragController = listener;
        this.binder = binder;
        this.layoutStrategy = layout;
        this.headerType = headerType;
        this.headerId = headerId;
        this.columnCount = colCount;
        this.itemsPerRow = 2;
        this.container = pageScrollView;
        this.desktopInfo = desktopInfo;
        this.viewFactory = viewFactory;
    }

	@Override
	public void onRangeChanged(int type, int count) {

	}

	@Override
	public void onRangeLoaded(int pageNo, int total) {
	    fillRange(pageNo, total);
	}

	@Override
	public void onRangePrepared(int startIndex, int visible) {
        fillRange(startIndex, visible);
	}

	@SuppressLint("NewApi")
	@Override
	public void fillRange(int startIndex, int visible) {

		for (int i = startIndex; i < visible; i++) {

			for (int p = 0; p < itemsPerRow; p++) {

				int index = i * itemsPerRow + p;

				// Past the end of the list this leaves only the inner loop; later rows start even
				// further out and break at once.
				if (index >= items.size()) {
					break;
				}

				CityCardView item = null;

				if (this.itemViews.get(index) != null) {

                    item = itemViews.get(index);

					// An existing card is rebound only when its cover bitmap is gone, so a loaded
					// card keeps its image.
					if (item.getCoverImage().getBitmap() == null) {
						item.setItem(items.get(index));
						item.bindItem();
					}
				} else {

					CountryInfo currentItem = items.get(index);
					item = new CityCardView(context, Constants.canvasWidth, currentItem, cache, index, dragController,viewFactory,binder,itemProvider);
					item.setItemId(index);
					// A card gets the dragHandler value at creation, so setDragHandler must run
					// before the cards it should reach are built.
					item.setListener(dragHandler);
					item.bindItem();
					item.setId(index);
				
					// Cards without a pair (first) take clicks on their long-press view. The others
					// have it hidden.
					if(AppUtils.isEmptyObject(items.get(index).first)){
						item.longPressView.setOnClickListener(this);
					}else{
						item.longPressView.setVisibility(View.GONE);
					}
					
					item.stateCode = a_2.getLocationX(p);
					item.progressPercent = a_2.getLocation(i+1,
							Constants.thumbHeight);
					this.itemViews.put(index, item);
                    
                    PagerView container = this.container;
                    
                    // Row i+1 rather than i keeps row 0 for the header added by addHeader.
                    container.addPageView(item, i+1, Constants.thumbHeight,p,createItemParams());

			}
		}
	}
	}

	   /**
	    * Creates and adds the header at index 0 on the first call and rebinds it with the current
	    * desktopInfo on later calls; the FinishListener is read only at creation, so setListener
	    * must come first.
	    */
	   public void addHeader() {
	        if(header == null)
	        {
	            header = new CountryCardView(context,Constants.canvasWidth,desktopInfo, headerType, headerId,cache);
	            container.addView(header,0,Constants.thumbHeight);
	            header.bind(null,desktopInfo);
	            header.setCallback(listener);
	        }else
	        {
	            header.bind(null,desktopInfo);
	            
	        }

	    }

	   /**
	    * Does nothing until addHeader has created the header.
	    */
	   public void setHeaderVisible(boolean isVisible){
	       if(this.header != null){
	    	   header.setClickHidden(isVisible);
	       }
	   }
	   
    public void setListener(FinishListener listener)
    {
        this.listener = listener;
    }
	
	/**
	 * Both sides come from thumbWidth scaled to canvasWidth, so every card is square.
	 */
	static private LinearLayout.LayoutParams createItemParams() {
        int w = AppUtils.scaleSize(Constants.thumbWidth,
                Constants.canvasWidth);
        int h = AppUtils.scaleSize(Constants.thumbWidth,
                Constants.canvasWidth);

        return new LinearLayout.LayoutParams(h, w);
	}

	@Override
	public void onItemChanged(int item) {
	    
	    this.columnCount = item;

	}

	@SuppressWarnings("deprecation")
    @Override
	public void relayout() {

		// Re-places each card from its map key: key 5 goes to row 5 / 2 + 1 = 3, column 5 % 2 = 1.
		Iterator<Integer> iter = this.itemViews.keySet().iterator();

		while (iter.hasNext()) {
			int id = iter.next();

			CityCardView item = this.itemViews.get(id);

			// The first key at or past the list size ends the whole pass, not just that card.
			if (items.size() <= id) {
				break;
			}
			
			item.stateCode = a_2.getLocationX(id % this.itemsPerRow);
			item.progressPercent = a_2.getLocation(id / this.itemsPerRow+1,
					Constants.thumbHeight);

			item.setItemId(id);
			
			PagerView container = this.container;
			container.placeView(item,((id / this.itemsPerRow)+1), Constants.thumbHeight, (id % this.itemsPerRow), createItemParams());

			// During a move the card at the target position stays hidden unless editing is on;
			// every other card is made visible.
			if(moving){
			    
			    if(id == movedPosition){
			        if(!editing){
			            expanded =false;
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
        // Re-keys the views, then scrolls to the value a_2.getMeight gives for the item count plus
        // thumbHeight + 16, matching the extra header row.
        itemViews = matchItems(items, itemViews);
        int count = items.size();
        int height = a_2.getMeight(Constants.thumbHeight,2, count);
        scrollTo(height+(Constants.thumbHeight+16));
    } 
	
    /**
     * A null item is ignored, and only cards whose item has type 0 take the status.
     */
    public void setItemPosition(int position, CountryInfo item) {
        if(item !=null){
            CityCardView itemView = findItemViewById(item.id);
            if(itemView != null ){
                if(itemView.getItem().type == 0)
                    itemView.setStatus(position);
            }
            
        }
        
    }
	/**
	 * Progress only rises: with stored progress 40, a level of 30 is dropped and 60 updates both
	 * the card and its CountryInfo.
	 */
	public void setItemLevel(long clientId, int level) {
		CityCardView itemView = findItemViewById(clientId);
		if(itemView!=null){
		    CountryInfo info = itemView.getItem();
		    if(info!=null){
		        if(level>=info.progress){

		            if(info.type==0){
		    	        itemView.setProgress(level);
		                info.progress = level;
		            }
		       
		        }
		    }
		}
	}

	public CityCardView getItemView(long clientId) {
		CityCardView itemView = findItemViewById(clientId);

		if (itemView == null) {
			return null;
		}
		return itemView;
	}

    /**
     * Linear scan over all cards; a card with the same id but a type other than 0 is skipped, and
     * null means no match.
     */
    public CityCardView findItemViewById(long clientId) 
    {
        CityCardView itemView = null;
        
        Set<Integer> keys = this.itemViews.keySet();
        for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
            int id = iter.next();
            itemView = this.itemViews.get(id);
            
            if (itemView.getItem().id == clientId) {
                if (itemView.getItem().type == 0){
                    return itemView;
                }
            }

        }

        return null;
    }

	/**
	 * Returns the live map; moveItem and reload swap in a new map, so a reference held by a caller
	 * goes stale after either.
	 */
	public HashMap<Integer, CityCardView> getItemViews() {
		return this.itemViews;
	}

	@SuppressWarnings("deprecation")
    @Override
    public void moveItem(int oldPosition, int newPosition) {
		this.movedPosition = newPosition;
		
		CountryInfo oldItem = items.get(oldPosition);
		// newItem is read before the insert shifts the list, so the sequence swap is between the
		// moved item and the one that was at the target.
		CountryInfo newItem = items.get(newPosition);

		if (oldPosition < newPosition) {
			items.add(newPosition + 1, oldItem);
			int p = newItem.sequence;
			newItem.sequence = oldItem.sequence;
			oldItem.sequence = p;
			items.remove(oldPosition);
		} else {

			items.add(newPosition, oldItem);
			int p = newItem.sequence;
			newItem.sequence = oldItem.sequence;
			oldItem.sequence = p;
			items.remove(oldPosition + 1);
		}

		moving = true;
		itemViews = matchItems(items, itemViews);
		relayout();
	}

	@Override
	public void setShowSelected(boolean showSelected) {
		this.editing = showSelected;

	}
	
	@SuppressWarnings("deprecation")
    public void removeItem(int position){
	    this.container.enableSelection();

		CityCardView removeView = itemViews.get(position);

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
			
			// A step inside one row moves left (-1, 0); a step that crosses a row moves right and
			// up (1, -1): removing position 1 gives (1, -1) for card 2 and (-1, 0) for card 3.
			int offsetX = num == dnum ? -1 : 1;
			int offsetY = num == dnum ? 0 : -1;
			
			CityCardView moveView = itemViews.get(destId);
		
			if(moveView!=null){
				TranslateAnimation aMove = 
						a_2.getTranslateAnimation
							(startX,startY);

				PagerView container = this.container;
				container.placeItem(destId,offsetX,offsetY,moveView,Constants.thumbHeight,true,createItemParams());
				moveView.startAnimation(aMove);

			   CountryInfo aItem = items.get(destId);
				
				moveView.stateCode = a_2.getLocationX(sourceId % this.itemsPerRow);
				moveView.progressPercent = a_2.getLocation(sourceId / this.itemsPerRow+1,
		                Constants.thumbHeight);
				
				this.itemViews.put(sourceId, moveView);
				
				moveView.setItemWithId(aItem, sourceId);
			
			}
			
		}
		
		items.remove(position);
		// reload rebuilds the map from item ids, which drops the removed card and the duplicate
		// still stored under the last key.
		reload();
	}

    public void setDragHandler(IndexListener handler) {
        this.dragHandler = handler;
    }

    /**
     * Only swaps the list reference; existing cards are not rebound until fillRange or onStart
     * runs.
     */
    public void setItems(List<CountryInfo> items) {
       this.items = items;
        
    }

    public void setDesktopInfo(DesktopInfo desktopInfo) {
        this.desktopInfo = desktopInfo;
    }

    // Re-keys the existing views by the new position of their item
    @SuppressLint("UseSparseArrays")
    static private HashMap<Integer,CityCardView> matchItems(List<CountryInfo> items,
            HashMap<Integer,CityCardView> itemViews) {
        
        HashMap<Integer,CityCardView> matchItems = new HashMap<Integer,CityCardView>();
        for(int i=0;i<items.size();i++){
            CountryInfo item = items.get(i);
            Set<Integer> keys = itemViews.keySet();
            for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
                int id = iter.next();

                CityCardView updateItem = itemViews.get(id);
                
                if(item.id==updateItem.getItem().id&&updateItem.getItem().type==item.type){
                    matchItems.put(i, updateItem);
                    break;
                }
                
                if(item.id==updateItem.getItem().id&&updateItem.getItem().type==item.type){
                    matchItems.put(i, updateItem);

                    break;
                }
                
                if(item.id==updateItem.getItem().id&&updateItem.getItem().type==item.type){
                    matchItems.put(i, updateItem);

                    break;
                }
               
                if(item.id==updateItem.getItem().id&&updateItem.getItem().type==item.type){
                    matchItems.put(i, updateItem);

                    break;
                }
            }
            
        }
        return matchItems;

    }

	@SuppressLint("UseSparseArrays")
	@Override
	public HashMap<Integer, View> collectViews() {
		HashMap<Integer, View> views = new HashMap<Integer, View>();
		Set<Integer> keys = this.itemViews.keySet();
		for (Iterator<Integer> iter = keys.iterator(); iter.hasNext();) {
			int id = iter.next();
			CityCardView itemView = this.itemViews.get(id);
			views.put(id, itemView);

		}
		return views;

	}

    /**
     * Reports expanded, which setEditing sets and relayout clears; this is separate from editing,
     * which setShowSelected sets.
     */
    @Override
    public boolean isEditing() {
        return this.expanded;
    }

    @Override
    public void setEditing(boolean b) {

        this.expanded = b;
    }

    /**
     * Rebinds every card, stopping at the first key past the list size, as relayout does.
     */
    @Override
    public void onStart() 
    {
        Iterator<Integer> iter = this.itemViews.keySet().iterator();

        while (iter.hasNext()) {
            int id = iter.next();

            CityCardView item = this.itemViews.get(id);

            if (items.size() <= id) 
                break;
           
            item.bindItem();
                        
        }
    }

	/**
	 * The header is dereferenced once per card, so addHeader must have run if any card exists.
	 */
	public void bindClickListeners() {
		Iterator<Integer> iter = this.itemViews.keySet().iterator();

		while (iter.hasNext()) {
			int id = iter.next();

			CityCardView item = this.itemViews.get(id);

		    if(!AppUtils.isEmptyObject(item)){
		        item.longPressView.setOnClickListener(this);
		        item.resetClickListener();
		        header.enableClick();
		    }

		}
		
	} 

}
