/*
 * Callback pair: open a Cell with a return screen class, or leave.
 */
package com.cx.callback;

import com.brimeto.online.shared.Cell;

public interface CellNavigator {
  void openCell(Cell cellTwo, Class<?> goBackScreen);
  void onLeave();
}
