/*
 * Single-method callback that delivers one PoiLink object to its implementer.
 */
package com.cx.callback;

import com.brimeto.online.shared.PoiLink;

public interface PoiLinkListener {

  void onPoiLink(PoiLink link);

}
