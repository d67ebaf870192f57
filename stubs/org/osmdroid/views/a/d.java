/* Stand-in for the map library fork (not served): told which item a tap hit. */
package org.osmdroid.views.a;

public interface d {
	boolean a(int index);
}
