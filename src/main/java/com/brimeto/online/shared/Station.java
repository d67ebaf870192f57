package com.brimeto.online.shared;

import java.io.Serializable;

public class Station implements Serializable {
	public LocationCoordinate2D coordinate;
	/**
	 * 0 for a station that is not an interchange.
	 */
	public int isInterchange;
	public int poiLevel;
}
