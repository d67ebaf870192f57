/*
 * Single-method callback that receives one CellLink object.
 */
package com.cx.callback;

import com.brimeto.online.shared.CellLink;

public interface CellLinkListener {
  void onCellLink(CellLink link);
}
