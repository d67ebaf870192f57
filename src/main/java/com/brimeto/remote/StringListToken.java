/*
 * Gson type token for List<String>; the RemoteApi argument is unused.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListToken extends TypeToken<List<String>> {
    StringListToken(RemoteApi owner) {}
}
