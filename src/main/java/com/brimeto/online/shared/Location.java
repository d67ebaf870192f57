/*
 * Serializable location wrapping one LocationCoordinate2D coordinate.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class Location implements Serializable {
	public LocationCoordinate2D coordinate;
}
