/*
 * Another Gson token for List<String>; the owner argument is ignored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTokenB extends TypeToken<List<String>> {
    StringListTokenB(RemoteApi owner) {}
}
