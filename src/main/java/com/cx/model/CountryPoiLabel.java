/*
 * Serializable pair of a CountryDestPoiItem and a String label, with no logic.
 */
package com.cx.model;

import com.brimeto.online.shared.CountryDestPoiItem;

import java.io.Serializable;

public final class CountryPoiLabel implements Serializable {

  public CountryDestPoiItem countryPoi;
  public String label;

}
