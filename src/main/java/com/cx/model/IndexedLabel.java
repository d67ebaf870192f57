/*
 * Serializable record of a column, a row and two strings, set together by its one constructor; the
 * fields stay public and mutable.
 */
package com.cx.model;

import java.io.Serializable;

public final class IndexedLabel implements Serializable {

  public int column;
  public int row;
  public String label;
  public String description;

  public IndexedLabel(int column, int row, String label, String description) {
    this.column = column;
    this.row = row;
    this.label = label;
    this.description = description;
  }

}
