/*
 * Serializable holder of a color string and a list of stations.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Route implements Serializable {
	public String color;
	public List<Station> stations;
}
