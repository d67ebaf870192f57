/* Stand-in for the map library fork (not served): resources of the map. */
package org.osmdroid;

public interface c_2 {
}
