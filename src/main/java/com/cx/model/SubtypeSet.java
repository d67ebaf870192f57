/*
 * Serializable holder of one PoiType and six PoiDistSubtype references, all public fields with no
 * logic.
 */
package com.cx.model;

import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiType;

import java.io.Serializable;

public final class SubtypeSet implements Serializable {

  public PoiType poiType;
  public PoiDistSubtype subtypeOne;
  public PoiDistSubtype subtypeTwo;
  public PoiDistSubtype subtypeThree;
  public PoiDistSubtype subtypeFour;
  public PoiDistSubtype subtypeFive;
  public PoiDistSubtype subtypeSix;

}
