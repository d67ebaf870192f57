/* Stand-in for the map library fork (not served): told of taps and long presses on an item. */
package org.osmdroid.views.a;

public interface e<T> {
	boolean a(int index, T item);

	boolean b(int index, T item);
}
