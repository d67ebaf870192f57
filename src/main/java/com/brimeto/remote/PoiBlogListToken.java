/*
 * Gson type token for List<PoiBlog>; the constructor discards its RemoteApi argument.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiBlog;

import java.util.List;

final class PoiBlogListToken extends TypeToken<List<PoiBlog>> {
    PoiBlogListToken(RemoteApi owner) {}
}
