/*
 * Gson type token for List<Poi>; the RemoteApi argument is ignored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.Poi;

import java.util.List;

final class PoiListToken extends TypeToken<List<Poi>> {
    PoiListToken(RemoteApi owner) {}
}
