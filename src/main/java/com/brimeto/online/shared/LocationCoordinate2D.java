/*
 * Serializable latitude and longitude pair held as doubles.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class LocationCoordinate2D implements Serializable{
	public double latitude;
	public double longitude;
}
