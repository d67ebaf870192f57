/*
 * Lets Gson read a JSON array as List<PoiDistSubtype>; owner is unused.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiDistSubtype;

import java.util.List;

final class PoiDistSubtypeListToken extends TypeToken<List<PoiDistSubtype>> {
    PoiDistSubtypeListToken(RemoteApi owner) {}
}
