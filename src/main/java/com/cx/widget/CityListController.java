/*
 * Builds one PoiDetailView card per entry of a PoiData map keyed by index and places the cards in
 * a PaddedColumnView. The constructor stores the data, listeners and image queue, then calls
 * refreshViews, which creates a card for each index not yet cached and rebinds each cached one.
 * Cards stay in cardViews across calls, so a refresh only constructs cards for new indices.
 * recycleViews asks every cached card to refresh.
 */
package com.cx.widget;

import android.content.Context;

import com.cx.callback.CellLinkListener;
import com.cx.callback.CodeListener;
import com.cx.callback.CouponCallback;
import com.cx.callback.IntCallback;
import com.cx.callback.MoreInfoListener;
import com.cx.callback.StringCallback;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.PoiData;

import java.util.HashMap;
import java.util.Set;

public final class CityListController {
    /**
     * Must hold keys 0 to size-1, because refreshViews reads cityData.get(i) for each i below size
     * and dereferences the result.
     */
    private HashMap<Integer, PoiData> cityData;
    /**
     * Cache of built cards under the same index, so repeated refreshes reuse views instead of
     * adding duplicates to the column.
     */
    private HashMap<Integer, PoiDetailView> cardViews = new HashMap<Integer, PoiDetailView> ();
    private PaddedColumnView container;
    private int screenWidth;
    private long timestamp;
    private CouponCallback itemClickListener;
    private IntCallback cardClickListener;
    private CodeListener menuListener;
    private CellLinkListener callbacks;
    private Context context;
    private ImageTaskQueue loader;
    private ViewCallback dataSource;
    private PairCallback favoriteListener;
    private StringCallback dragListener;
    private MoreInfoListener removeListener;

    public CityListController ( Context context, HashMap<Integer, PoiData> cityData,
                         int screenWidth, long timestamp, CouponCallback itemClickListener, IntCallback cardClickListener,
                         CodeListener menuListener, CellLinkListener callbacks,
                         ImageTaskQueue imageLoader, ViewCallback dataSource, PairCallback favoriteListener,
                         PaddedColumnView scrollView, StringCallback dragListener, MoreInfoListener removeListener ) {
        this.context = context;
        this.cityData = cityData;
        this.screenWidth = screenWidth;
        this.timestamp = timestamp;
        this.itemClickListener = itemClickListener;
        this.cardClickListener = cardClickListener;
        this.menuListener = menuListener;
        this.loader = imageLoader;
        this.callbacks = callbacks;
        this.dataSource = dataSource;
        this.favoriteListener = favoriteListener;
        this.container = scrollView;
        this.dragListener = dragListener;
        this.removeListener = removeListener;
        refreshViews();
    }

    public void refreshViews () {
        int numItems = cityData.size ();
        for ( int i = 0; i < numItems; i++ ) {
            // For example, with 3 entries and cards cached for 0 and 1, only index 2 gets a new
            // card while 0 and 1 are rebound through bindPaper. Indices at or above the current
            // size are not visited.
            if ( cardViews.get ( i ) == null ) {
                PoiDetailView card = new PoiDetailView ( context, Constants.canvasWidth, cityData.get ( i ).paper,
                        cityData.get ( i ).detail, cityData.get ( i ).link, cityData.get ( i ).complete, cityData.get ( i ).complete,
                        screenWidth, timestamp, cityData.get ( i ).coupon, itemClickListener, cardClickListener, menuListener, loader,
                        cityData.get ( i ).moreInfo, dataSource, dragListener, removeListener );
                card.setCallback ( this.callbacks );
                card.setPageListener ( this.favoriteListener );
                // PaddedColumnView turns the index into the card's view id and appends the card at
                // the column's end.
                container.addView ( card, i );
                cardViews.put ( i, card );
            } else {
                cardViews.get ( i ).bindPaper ();
            }
        }
    }

    public void recycleViews () {
        Set<Integer> ids = cardViews.keySet ();
        for ( int id : ids ) {
            PoiDetailView card = cardViews.get ( id );
            // Skips entries that AppUtils.isEmptyObject reports as empty before calling refresh.
            if ( AppUtils.isEmptyObject ( card ) == false ) {
                card.refresh ();
            }
        }
    }
}
