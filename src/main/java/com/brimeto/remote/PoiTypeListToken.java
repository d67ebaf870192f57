/*
 * Gson type token for List<PoiType>; the RemoteApi argument is not kept.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiType;

import java.util.List;

final class PoiTypeListToken extends TypeToken<List<PoiType>> {
    PoiTypeListToken(RemoteApi owner) {}
}
