/*
 * Single-method callback that delivers one PoiMoreInfo object to its implementer.
 */
package com.cx.callback;

import com.brimeto.online.shared.PoiMoreInfo;

public interface MoreInfoListener {

  void onMoreInfo(PoiMoreInfo moreInfo);

}
