/*
 * A second Gson token for List<PoiMark>; the owner argument is ignored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class PoiMarkListTokenB extends TypeToken<List<PoiMark>> {
    PoiMarkListTokenB(RemoteApi owner) {}
}
