/* Stand-in for the map library fork (not served): told when the user moved or zoomed the map. */
package org.osmdroid.b;

public interface a_2 {
	void a();
}
