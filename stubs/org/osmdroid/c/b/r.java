/* Stand-in for the map library fork (not served): the marker listener that does nothing. */
package org.osmdroid.c.b;

import org.osmdroid.views.a.p;

public class r implements d {
	public void a(p marker) {
	}
}
