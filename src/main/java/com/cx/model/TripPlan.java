/*
 * Serializable grouping of one Tag and four IndexedLabel references, with no logic.
 */
package com.cx.model;

import java.io.Serializable;

public final class TripPlan implements Serializable {

  public Tag summary;
  public IndexedLabel origin;
  public IndexedLabel destination;
  public IndexedLabel stopOne;
  public IndexedLabel stopTwo;

}
