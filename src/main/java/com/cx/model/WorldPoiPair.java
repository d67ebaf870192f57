/*
 * Serializable pair linking a WorldFeature with a CountryDestPoiItem, with no logic.
 */
package com.cx.model;

import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.WorldFeature;

import java.io.Serializable;

public final class WorldPoiPair implements Serializable {

  public WorldFeature worldFeature;
  public CountryDestPoiItem countryPoi;

}
