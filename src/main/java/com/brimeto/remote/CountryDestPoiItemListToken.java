/*
 * Gson type token for List<CountryDestPoiItem>; the RemoteApi constructor argument is not stored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.CountryDestPoiItem;

import java.util.List;

final class CountryDestPoiItemListToken extends TypeToken<List<CountryDestPoiItem>> {
    CountryDestPoiItemListToken(RemoteApi owner) {}
}
