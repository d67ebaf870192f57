/*
 * Serializable holder of three int counters and a long time.
 */
package com.cx.model;

import java.io.Serializable;

public final class Stamp implements Serializable {

  public int rank;
  public int level;
  public int count;
  public long time;

}
