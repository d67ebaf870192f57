/* Stand-in for the map library fork (not served): the tile provider; this stand-in draws no tiles. */
package org.osmdroid.c;

public abstract class h {
	public interface TileSource {
		/** Tile size in pixels. */
		int e();
	}

	public TileSource d() {
		return new TileSource() {
			public int e() {
				return 256;
			}
		};
	}

	/** Clears the tile cache. */
	public void e() {
	}
}
