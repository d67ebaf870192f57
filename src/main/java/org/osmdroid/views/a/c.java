package org.osmdroid.views.a;

/** Forwards a tap on an item to the overlay's listener */
final class c implements d {

    private a_2 a;

    c(a_2 overlay) {
        this.a = overlay;
    }

    @Override
    public final boolean a(int index) {
        // No listener means not handled; otherwise the listener's a decides.
        if (a.b == null) {
            return false;
        } else {
            return a.a(index,a.b(index));
        }
    }

}
