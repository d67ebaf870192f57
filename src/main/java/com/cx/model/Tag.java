/*
 * Serializable wrapper for one String text, set by the constructor.
 */
package com.cx.model;

import java.io.Serializable;

public final class Tag implements Serializable {

  public String text;

  public Tag(int map, String text) {
    this.text = text;
  }

}
