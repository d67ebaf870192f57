/*
 * Gson type token for List<PoiVideo>; the constructor ignores its owner.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiVideo;

import java.util.List;

final class PoiVideoListToken extends TypeToken<List<PoiVideo>> {
    PoiVideoListToken(RemoteApi owner) {}
}
