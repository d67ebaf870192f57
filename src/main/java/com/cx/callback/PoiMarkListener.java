/*
 * Single callback delivering a PoiMark list, one chosen PoiMark, an int and a boolean.
 */
package com.cx.callback;

import com.brimeto.online.shared.PoiMark;

import java.util.List;

public interface PoiMarkListener {
  void onMarksSelected(List<PoiMark> marks, PoiMark selected, int tilt, boolean select);
}
