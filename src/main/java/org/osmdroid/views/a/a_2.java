package org.osmdroid.views.a;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import com.cx.callback.OverlayListener;
import com.brimeto.util.MapUtils;

import java.util.List;

import org.osmdroid.c_2;

/**
 * Overlay for a list of items that handles touch interaction.
 * A tapped item is switched to the clicked state (3); its previous state is restored
 * when another item or empty map space is tapped.
 */
public class a_2<Item extends p> extends f<Item> {
	
    /** State the selected item had before it was clicked */
    int k;
    /** Item currently in the clicked state */
    p j;
    /** Receives item tap events */
    protected e<Item> b;
	
	/** Max items to display */
	private int g = Integer.MAX_VALUE;
	
	/** Touch point in screen coordinates */
	private final Point h = new Point();
	/** Item position in screen coordinates */
	private final Point i = new Point();
	
	/** The items of this overlay */
	protected final List<Item> a;
    
    // ===========================================================
    // Public & package constructors
    // ===========================================================
    
	public a_2(final List<Item> pList,
                             final Drawable aMarker,
                             e<Item> listener,
                             final c_2 tileProvider,
                             final Context context,
                             int screenRefreshTick,
                             long screenRefreshTime,
                             OverlayListener overlayListener) {
        super(aMarker, tileProvider, context, screenRefreshTick, screenRefreshTime, overlayListener);
		this.a = pList;
		this.b = listener;
        // Each change to the list is followed by b(), as in a(Item) and b(Item); keep that
        // pairing.
        b();
	}

	// ===========================================================
	// Public & package methods
	// ===========================================================
	/**
	 * @param pPosition
	 *            The index of the item
	 * @return The item
	 */
	@Override
	protected final Item a(final int pPosition) {
		return this.a.get(pPosition);
	}

	/**
	 * @return the number of items to display
	 */
	@Override
	public final int b_() {
		// g is never changed here, so this equals the list size.
		return Math.min(this.a.size(), this.g);
	}

	/**
	 * Add an item
	 * 
	 * @param item
	 * @return if success
	 */
	public final boolean a(Item item) {
		final boolean result = this.a.add(item);
        b();
		return result;
	}
	
	/**
	 * Remove an item
	 * 
	 * @param item
	 * @return if success
	 */
	public final boolean b(Item item) {
		final boolean result = this.a.remove(item);
        b();
		return result;
	}
	
    @Override
    public final boolean a(int i, int j, Point result, org.osmdroid.a.c mapView) {
        return false;
    }
    
    @Override
    public final boolean a(MotionEvent event, org.osmdroid.a.c mapView) {
        // On a miss, clicked items go back to the saved state, the last selected item is restored
        // to k with m reset and forgotten, then the superclass handles the event.
        if (a(event,mapView,new b_2(this,mapView))) {
            return true;
        } else {
            c();
            if (j != null) {
                j.a(k);
                j.m = 0;
                j = null;
            }
            return super.a(event, mapView);
        }
    }

    /** Puts items left in the clicked state back to the saved state */
    void c() {
        // Every clicked item gets the single value in MapUtils.mapZoom, which b_2 sets to the
        // state of the item it last selected.
        for (int i=0;i<a.size();i++) {
            p item = a.get(i);
            if (item.c() == 3) {
                item.a(MapUtils.mapZoom);
            }
        }
    }
    
    /**
     * Reached from b_2 after a selection; the listener's b decides.
     */
    protected boolean a(int index, Item item, org.osmdroid.a.c mapView) {
        return b.b(index, item);
    }

    @Override
    public final boolean b(MotionEvent event, org.osmdroid.a.c mapView) {
        // Uses c, which only asks the listener's a and changes no selection.
        if (a(event,mapView,new c(this))) {
            return true;
        } else {
            return super.b(event, mapView);
        }
    }
	
    protected final boolean a(int index, Item item) {
        return b.a(index, item);
    }
    
    /** Hit-tests the items, those in the clicked state first */
    private synchronized boolean a(MotionEvent event,
            org.osmdroid.a.c mapView,
            d callback) {
        final org.osmdroid.a.d projection = mapView.c();
        projection.b((int)event.getX(), (int)event.getY(), h);
        
        
        // The first pass checks only items in state 3, so a clicked item wins over items near it.
        // A hit whose callback returns false falls through to the next candidate.
        for (int i=0;i<a.size();i++) {
            final Item item = b(i);
            
            if (item.c() == 3) {
                Drawable currentDrawable = item.c(0);
                
                if (currentDrawable == null) {
                    // Items without their own drawable are tested with the overlay's default c.
                    currentDrawable = c;
                }
                projection.a(item.e(), this.i);
                
                // The larger drawable, when present, is tried before the current one; both tests
                // use the touch offset from the item's screen position.
                Drawable largerDrawable = item.b();
                
                if (largerDrawable != null) {
                    if (a(largerDrawable,
                            h.x-this.i.x,
                            h.y-this.i.y)) {
                        if (callback.a(i)) {
                            return true;
                        }
                    }
                }
                
                if (a(currentDrawable,h.x-this.i.x,h.y-this.i.y)) {
                    if (callback.a(i)) {
                        return true;
                    }
                }
            }
        }
        
        Log.e("tag", "largerDrawable -- > ");
        
        // The second pass tests every item again, state-3 items included, and skips nulls.
        for (int i=0;i<a.size();i++) {
            final Item item = b(i);
            if (item == null) {
                continue;
            }
            
            Drawable currentDrawable = item.c(0);
            
            if (currentDrawable == null) {
                currentDrawable = c;
            }
            projection.a(item.e(), this.i);
            
            Drawable largerDrawable = item.b();
            
            if (largerDrawable != null) {
                if (a(largerDrawable,
                        h.x-this.i.x,
                        h.y-this.i.y)) {
                    if (callback.a(i)) {
                        return true;
                    }
                }
            }
            
            if (a(currentDrawable,h.x-this.i.x,h.y-this.i.y)) {
                if (callback.a(i)) {
                    return true;
                }
            }
        }
    
        return false;
    }
    
}
