/*
 * Abstract overlay base that declares a(int zoomLevel), b() and c() for subclasses to implement.
 */
package org.osmdroid.views.a;

import org.osmdroid.c_2;

public abstract class v extends n {
    public v(c_2 tileProvider) {
        super(tileProvider);
    }

    public abstract void a(int zoomLevel);

    public abstract int b();

    public abstract int c();

}
