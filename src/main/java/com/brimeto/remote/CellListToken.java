/*
 * Gson type token that keeps List<Cell> past erasure; the RemoteApi argument goes unused.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.Cell;

import java.util.List;

final class CellListToken extends TypeToken<List<Cell>> {
    CellListToken(RemoteApi owner) {}
}
