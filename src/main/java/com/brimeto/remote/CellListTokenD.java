/*
 * Gson token for List<Cell>, identical to the other Cell tokens; owner is ignored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.Cell;

import java.util.List;

final class CellListTokenD extends TypeToken<List<Cell>> {
    CellListTokenD(RemoteApi owner) {}
}
