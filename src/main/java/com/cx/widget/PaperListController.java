/*
 * Builds one PaperView per Paper into a PaddedColumnView and collects cumulative item heights in
 * offsets. refreshItems runs from the constructor and from later calls. It rebinds views cached by
 * index, creates the rest, then gives every cached view a fresh PaperHeightListener. On its first
 * layout, each listener adds its view's height to totalHeight and appends the new total.
 * recycleItems calls release on each view, and resumeItems calls resetClickListeners on each
 * non-empty one.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cx.callback.PairListener;
import com.cx.callback.PoiLinkListener;
import com.cx.callback.PoiViewBinder;
import com.brimeto.online.shared.Paper;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

@SuppressLint("UseSparseArrays")
public final class PaperListController {
    private List<Paper> papers;
    private PaddedColumnView container;
    private int columnWidth;
    private long timestamp;
    private PoiLinkListener clickListener;
    private PairListener longClickListener;
    /**
     * Replaced by the caller's list in the constructor, so refreshItems clears and refills a list
     * the caller also holds.
     */
    List<Integer> offsets = new ArrayList<Integer> ();
    private HashMap<Integer, PaperView> itemViews = new HashMap<Integer, PaperView> ();
    private HashMap<Integer, PaperHeightListener> heightListeners = new HashMap<Integer, PaperHeightListener> ();
    private ImageTaskQueue loader;
    private StringCallback adapter;
    private PoiViewBinder callback;
    private Context context;
    private boolean compact;
    /**
     * Running sum of item heights that each PaperHeightListener adds to. It is reset to 0 at the
     * start of every refresh.
     */
    int totalHeight = 0;

    public PaperListController ( Context context, List<Paper> papers,
            PoiLinkListener clickListener, PairListener longClickListener,
            int columnWidth, long timestamp, List<Integer> offsets,
            ImageTaskQueue loader, StringCallback adapter, PaddedColumnView container, PoiViewBinder callback, boolean compact ) {
        this.container = container;
        this.papers = papers;
        this.columnWidth = columnWidth;
        this.timestamp = timestamp;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.offsets = offsets;
        this.loader = loader;
        this.adapter = adapter;
        this.context = context;
        this.callback = callback;
        this.compact = compact;
        refreshItems ();
    }

    /**
     * Rebinds existing views and builds missing ones. Each call replaces the height listener of
     * every item and collects offsets afresh.
     */
    public void refreshItems () {
        totalHeight = 0;
        offsets.clear ();
        int numItems = papers.size ();
        for ( int i = 0; i < numItems; i++ ) {
            if ( itemViews.get ( i ) != null ) {
                itemViews.get ( i ).refreshBindings ();
            } else {
                PaperView view = new PaperView ( this.context,
                        Constants.canvasWidth, papers.get ( i ), this.columnWidth, timestamp, this.clickListener,
                        this.longClickListener, i, numItems, this.loader,
                        this.adapter, this.callback, compact );
                itemViews.put ( i, view );
                // The column sets the view's id to i and appends the view.
                container.addView ( view, i );
            }
        }
        // Loops over every cached view, including any kept from an earlier, longer list. Removing
        // the old listener first leaves one listener per view, so each view adds its height at
        // most once per refresh. For heights 300, 250 and 400 reported in that order, the offsets
        // become 300, 550 and 950.
        for ( int i = 0; i < itemViews.size (); i++ ) {
            PaperView item = itemViews.get ( i );
            PaperHeightListener previous = heightListeners.get ( i );
            if ( previous != null ) {
                item.getViewTreeObserver ().removeGlobalOnLayoutListener ( previous );
            }
            PaperHeightListener listener = new PaperHeightListener(this, item);
            heightListeners.put ( i, listener );
            item.getViewTreeObserver ().addOnGlobalLayoutListener ( listener );
        }
    }

    /**
     * Relies on itemViews having keys 0 to size-1, which refreshItems provides by caching each new
     * view under its loop index.
     */
    public void recycleItems () {
        int numItems = itemViews.size ();
        PaperView item;
        for ( int i = 0; i < numItems; i++ ) {
            item = itemViews.get ( i );
            item.release ();
        }
    }

    public void resumeItems () {
        Set<Integer> ids = itemViews.keySet ();
        for(int id : ids){
            PaperView item = itemViews.get ( id );
            if ( AppUtils.isEmptyObject ( item ) == false ) {
                item.resetClickListeners ();
            }
        }
    }
}
