/*
 * Gson type token capturing List<PoiMark>; its RemoteApi argument is unused.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class PoiMarkListToken extends TypeToken<List<PoiMark>> {
    PoiMarkListToken(RemoteApi owner) {}
}
