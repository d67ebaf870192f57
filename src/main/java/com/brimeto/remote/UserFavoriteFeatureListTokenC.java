/*
 * Subclasses TypeToken so getType() yields List<UserFavoriteFeature>; owner is unused.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.UserFavoriteFeature;

import java.util.List;

final class UserFavoriteFeatureListTokenC extends TypeToken<List<UserFavoriteFeature>> {
    UserFavoriteFeatureListTokenC(RemoteApi owner) {}
}
