/* Stand-in for the offline vector-map renderer (native code that can't be had): keeps its settings and draws nothing. */
package com.bridetra;

public class Framework {
	private final String mapFile;
	private int dpi;

	public Framework(String mapFile, String styleSheet, String font, int width, int height) {
		this.mapFile = mapFile;
	}

	public void loadFont(String font) {
	}

	public void loadMap(String map) {
	}

	public void setResolutionDpi(int dpi) {
		this.dpi = dpi;
	}
}
