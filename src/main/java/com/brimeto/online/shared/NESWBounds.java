/*
 * Serializable bounding box given by its northeast and southwest corners.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class NESWBounds implements Serializable {
  public LocationCoordinate2D ne;
  public LocationCoordinate2D sw;
}
