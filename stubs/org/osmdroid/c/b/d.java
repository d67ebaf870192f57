/* Stand-in for the map library fork (not served): told when a selected marker is tapped again. */
package org.osmdroid.c.b;

import org.osmdroid.views.a.p;

public interface d {
	void a(p marker);
}
