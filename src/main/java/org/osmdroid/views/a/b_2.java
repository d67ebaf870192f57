/*
 * Handles a hit from a_2's hit test: it marks the tapped item with state 3 and restores the
 * previously selected item to its saved state k. It then forwards the tap through the overlay's
 * a(index, item, mapView).
 */
package org.osmdroid.views.a;

import com.brimeto.util.MapUtils;

/** Selects the tapped item and forwards the tap to the overlay */
final class b_2 implements d {

    private a_2 b;
    private org.osmdroid.a.c a;

    b_2(a_2 overlay, org.osmdroid.a.c mapView) {
        this.b = overlay;
        this.a = mapView;
    }

    @Override
    public final boolean a(int index) {
        // Returning false lets a_2's hit loop go on to the next item.
        if (b.b == null) {
            return false;
        } else {
            p item = (p)b.a.get(index);
            
            if (item.c() != 3) {
                b.c();
                if (b.j!=null) {
                    if (b.j == item) {
                        b.j.m = 1;
                    } else {
                        b.j.a(b.k);
                        b.j.m = 0;
                        // Saves the new item's state before it is overwritten with 3, so the next
                        // selection can restore it.
                        b.k = item.c();
                        MapUtils.mapZoom = b.k;
                        b.j = item;
                        b.j.a(3);
                    }
                } else {
                    b.k = item.c();
                    MapUtils.mapZoom = b.k;
                    b.j = item;
                    b.j.a(3);
                }
                
            } else {
                item.m = 1;
            }
            
            return b.a(index,(p)b.a.get(index), a);
        }
    }

}
