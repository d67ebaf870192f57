/*
 * Gson type token for List<CheckDataForUpdate>, so a JSON array deserializes into that element
 * type.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.CheckDataForUpdate;

import java.util.List;

final class CheckDataForUpdateListToken extends TypeToken<List<CheckDataForUpdate>> {
    CheckDataForUpdateListToken(RemoteApi owner) {}
}
