/*
 * Gson type token for List<UserFavoriteFeature>; the RemoteApi argument is not stored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.UserFavoriteFeature;

import java.util.List;

final class UserFavoriteFeatureListToken extends TypeToken<List<UserFavoriteFeature>> {
    UserFavoriteFeatureListToken(RemoteApi owner) {}
}
