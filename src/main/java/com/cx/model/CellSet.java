/*
 * Serializable holder of seven Cell references in public fields, with no logic.
 */
package com.cx.model;

import com.brimeto.online.shared.Cell;

import java.io.Serializable;

public final class CellSet implements Serializable {

  public Cell cellOne;
  public Cell cellTwo;
  public Cell cellThree;
  public Cell cellFour;
  public Cell cellFive;
  public Cell cellSix;
  public Cell cellSeven;

}
