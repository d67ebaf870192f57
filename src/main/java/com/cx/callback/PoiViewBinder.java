/*
 * Three binders, each pairing data with a view: a PoiMark, a PoiLink or any Object.
 */
package com.cx.callback;

import android.view.ViewGroup;

import com.cx.widget.PoiItemView3;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;

public interface PoiViewBinder {
  void bindPoiMark(PoiMark mark, ViewGroup view);

  void bindPoiLink(PoiLink obj, PoiItemView3 result);

  void bindObject(Object obj, ViewGroup result);
}
