/*
 * Serializable bag of place details: text fields, two long times, coordinates and an open flag.
 */
package com.cx.model;

import java.io.Serializable;

public final class PlaceRecord implements Serializable {

  public String title;
  public String address;
  public String note;
  public long startTime;
  public long endTime;
  public String phone;
  public String website;
  public String imageUrl;
  public double latitude;
  public double longitude;
  public boolean isOpen;

}
