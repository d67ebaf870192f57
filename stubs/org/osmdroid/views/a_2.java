/* Stand-in for the map library fork (not served): sets the map's zoom and centre. */
package org.osmdroid.views;

public class a_2 {
	private final b_2 map;

	a_2(b_2 map) {
		this.map = map;
	}

	/** Sets the zoom; returns the zoom taken. */
	public int a(int zoom) {
		return map.setZoom(zoom);
	}

	public void b(org.osmdroid.a.a_2 centre) {
		map.setCentre(centre.a(), centre.b());
	}
}
