/*
 * Two callbacks: one gets a Tag with an IndexedLabel, the other a PoiType with a PoiDistSubtype.
 */
package com.cx.callback;

import com.cx.model.IndexedLabel;
import com.cx.model.Tag;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiType;

public interface SubtypeCallback {
  void onTagSelected(Tag tag, IndexedLabel label);
  void onSubtypeSelected(PoiType type, PoiDistSubtype subtype);
}
