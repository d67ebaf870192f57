/*
 * Builds and sends one JSON request per server call and turns the reply into model objects.
 * newRequestEnvelope creates a head map of deviceId, version and a fresh 16-character salt from
 * randomSalt. Each public method then adds a body map of its arguments, serializes the envelope
 * with Gson and passes it, with a fixed servlet name, to echoToServer. The reply is cast to String
 * and parsed, and its boolean result field decides whether content is decoded into the return type
 * or null is returned. Every exception inside a call is caught and printed, so callers get null
 * (or false from shareWeiboWithImage) instead of an exception.
 */
package com.brimeto.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brimeto.online.shared.BinaryData;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Random;

/**
 * Methods that return a list build their Gson type token with this, and all of them are instance
 * methods. Methods that decode a single object use a class literal and are static, except
 * shareWeiboWithImage, which is an instance method. Instances hold no fields, so one instance can
 * serve every call, and moving a list method to static would mean building its token without this.
 */
final public class RemoteApi {
    /**
     * Shared by every call to randomSalt across all instances, seeded once from System.nanoTime
     * when the class loads. It is never reseeded, so salts from one process follow a single
     * pseudo-random sequence.
     */
    private static final Random random = new Random(System.nanoTime());

    /**
     * Returns the lowercase hex MD5 of data.datas, which is 32 characters for 16 digest bytes, or
     * null if anything fails. A null data throws on the field access inside the try, so it also
     * yields null. shareWeiboWithImage sends this string in the body alongside the raw bytes.
     */
    private static String computeMd5(BinaryData data) {
        String result = null;
        byte[] messageDigest = null;
        try {
            // MessageDigest.getInstance is looked up on each call, so no digest state is shared
            // between calls or threads.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.datas);
            messageDigest = new byte[16];
            // digest writes the hash into the 16-byte buffer and returns how many bytes it wrote.
            // Only a full 16-byte digest goes on to hex encoding; any other count prints an error
            // and leaves result null.
            if (digest.digest(messageDigest, 0, messageDigest.length) != messageDigest.length)
                System.err.println("md5 error");
            else {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0..255 before formatting. For
                    // example, byte -1 becomes 255 and prints "ff", while byte 10 prints "a" and
                    // is padded below to "0a", so every byte takes exactly two characters.
                    String hex = Integer.toHexString(0xFF & messageDigest[i]);
                    if (hex.length() == 1)
                        builder.append('0');
                    builder.append(hex);
                }
                result = builder.toString();
            }
        } catch (Exception e) {
            // Any exception, including an unavailable algorithm, is printed here, and the method
            // falls through to return null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Creates the outer map that every request serializes. Its only key is "head", and the calling
     * method adds "body" itself before calling toJson. A new map is built per call, so no request
     * shares its head with another.
     */
    private static HashMap<String, Object> newRequestEnvelope() {
        HashMap<String, Object> envelope = new HashMap<String, Object>();

        HashMap<String, Object> head = new HashMap<String, Object>();
        head.put("deviceId", com.flurry.android.a.a_2.a);
        head.put("version", com.flurry.android.a.a_2.c);
        // The salt is drawn fresh for every envelope, so two otherwise identical requests carry
        // different head values.
        head.put("salt", randomSalt());

        envelope.put("head", head);
        return envelope;
    }

    /**
     * Builds the salt one character at a time from the 62-character alphabet below, so the result
     * is always 16 characters long.
     */
    private static String randomSalt() {
        StringBuilder builder = new StringBuilder();
        // Each pass takes the absolute value of the next random int and keeps its remainder by 62,
        // the alphabet's length, as the index. For example, nextInt returning 1000 gives 1000 % 62
        // = 8, which selects 'i'.
        for (int i = 0; i < 16; i++)
            builder
                    .append("abcdefghijklmnopqrstuvwxyz1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(Math
                            .abs(random.nextInt()) % 62));
        return builder.toString();
    }

    /**
     * Fetches the list of PoiType from GetTypeDefineServlet with an empty body. This method sets
     * the pattern every other method repeats: build the envelope, add the body, serialize, send,
     * check the response and decode. Returns null when the server reports failure or when any step
     * throws.
     */
    public final java.util.List<com.brimeto.online.shared.PoiType> getPoiTypes() {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            // Even with no arguments the body map is still added, so the server always sees both a
            // head and a body.
            HashMap<String, Object> body = new HashMap<String, Object>();
            envelope.put("body", body);
            // The date pattern controls how Gson writes and reads java.util.Date fields in
            // requests and replies: year, month, day, 24-hour time and a fraction of a second.
            // Because Gson's null serialization is not enabled here, body entries whose value is
            // null are omitted from the JSON.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            // The first argument names the servlet and the second is the serialized envelope. The
            // result is cast to String, so a reply of any other type would throw
            // ClassCastException, which the catch below handles.
            String response = (String) android.support.v4.a.a_2.echoToServer("GetTypeDefineServlet", gson.toJson(envelope));
            // Only prints a fixed message followed by the servlet name. It does not return, so
            // parsing below still runs on the null response, and any exception it raises lands in
            // the catch blocks.
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetTypeDefineServlet").toString());
            // The reply must be a JSON object. An array or a primitive makes getAsJsonObject
            // throw, which ends the call with null.
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            // A missing result member makes get return null and the call throw, which yields null.
            // When result is true, content must be an array, and it is decoded into a list whose
            // element type comes from the token.
            return responseJson.get("result").getAsBoolean() ? gson
                    .fromJson(responseJson.get("content").getAsJsonArray(), new PoiTypeListToken(this)
                            .getType()) : null;
        } catch (IOException e) {
            // IOException is caught separately, but both handlers only print the stack trace, so
            // the outcome for the caller is the same null.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the content object of GetAllCountriesServlet into a single PopularPoi, with an empty
     * body. Because it uses a class literal rather than a token, it needs no instance and is
     * static.
     */
    public static com.brimeto.online.shared.PopularPoi getAllCountries() {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            // Only the servlet name differs from getPoiTypes. The envelope, date format and reply
            // handling are the same.
            String response = (String) android.support.v4.a.a_2.echoToServer("GetAllCountriesServlet", gson.toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetAllCountriesServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.PopularPoi.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks GetDestByCountryIdV31Servlet for the PopularPoi of one country. The long id is boxed
     * and serialized as a JSON number under "countryId".
     */
    public static com.brimeto.online.shared.PopularPoi getDestByCountryId(long countryId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("countryId", countryId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetDestByCountryIdV31Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetDestByCountryIdV31Servlet").toString());
            // When result is true, content must be a JSON object, because getAsJsonObject is
            // applied before decoding. An array content would throw and give null.
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.PopularPoi.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Cell list for a country from GetCellsByCountryIdServlet. getCellsByCountryIdV31
     * below sends the same body to a different servlet and uses its own token instance.
     */
    public final java.util.List<com.brimeto.online.shared.Cell> getCellsByCountryId(long countryId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("countryId", countryId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetCellsByCountryIdServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetCellsByCountryIdServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CellListTokenB(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same body as getCellsByCountryId, but aimed at GetCellsByCountryIdV31Servlet. Callers choose
     * the servlet by choosing the method, since nothing here checks a server version.
     */
    public final java.util.List<com.brimeto.online.shared.Cell> getCellsByCountryIdV31(long countryId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("countryId", countryId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetCellsByCountryIdV31Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetCellsByCountryIdV31Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CellListTokenC(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Cell list under one root POI. The id goes out under "rootPoiId", the same key
     * used by the search, blog and video methods further down.
     */
    public final java.util.List<com.brimeto.online.shared.Cell> getCellsByRootPoiId(long rootPoiId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("rootPoiId", rootPoiId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetCellsByRootPoiIdServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetCellsByRootPoiIdServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CellListTokenD(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The int argument is sent under the key "cellId", not "parentCellId", and the servlet name
     * identifies it as the parent whose child cells come back as a list.
     */
    public final java.util.List<com.brimeto.online.shared.Cell> getCellsByParentCellId(int cellId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("cellId", cellId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetCellsByParentCellIdServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetCellsByParentCellIdServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CellListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up one Feature by id. The body key is "featureId" even though the parameter is called
     * id, so renaming the parameter does not change the request.
     */
    public static com.brimeto.online.shared.Feature getFeatureById(int id) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("featureId", id);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetFeatureByIdV31Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetFeatureByIdV31Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.Feature.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every PoiMark attached to one feature as a list. It uses the same "featureId" key as
     * getFeatureById but decodes an array instead of an object.
     */
    public final java.util.List<com.brimeto.online.shared.PoiMark> getPoiMarksByFeatureId(int featureId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("featureId", featureId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiMarksByFeatureIdServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiMarksByFeatureIdServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiMarkListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches a single PoiMark, with the id sent under "poiId". A false result gives null, which
     * callers cannot tell apart from a network or parse failure.
     */
    public static com.brimeto.online.shared.PoiMark getPoiMarkById(long poiId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("poiId", poiId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiMarkByIdServlet", gson.toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiMarkByIdServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.PoiMark.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the text fields in the JSON body and passes the raw BinaryData as a third argument to
     * echoToServer. The body's "data" entry holds only the MD5 hex from computeMd5, which lets the
     * two be matched. Returns the decoded Boolean content on success and false otherwise, never
     * null from its own branches.
     */
    public final java.lang.Boolean shareWeiboWithImage(String sinaUserId, int weiboType, String content,
            com.brimeto.online.shared.BinaryData data) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("sinaUserId", sinaUserId);
            body.put("weiboType", weiboType);
            body.put("content", content);
            // computeMd5 runs before serialization. If it fails and returns null, the "data" key
            // is left out of the JSON because null map values are not serialized.
            body.put("data", computeMd5(data));
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            // This is the only call in the class that passes a third argument, the binary payload,
            // alongside the JSON text.
            String response = (String) android.support.v4.a.a_2.echoToServer("ShareWeiboWithImageServlet", gson
                    .toJson(envelope), data);
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("ShareWeiboWithImageServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            // Unlike the other methods, content is decoded directly as a JsonElement rather than
            // through getAsJsonObject or getAsJsonArray, because the expected value is a plain
            // boolean.
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content"),
                    java.lang.Boolean.class) : java.lang.Boolean.valueOf(false);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The return type is Boolean, so this false is autoboxed. Every failure path therefore
        // reports false, the same as a server result of false.
        return false;
    }

    /**
     * Sends the three string arguments unchanged under their own names to
     * CreateXYZUserBySinaWeiboUserServlet and decodes the returned User. Any argument passed as
     * null is omitted from the body rather than sent as JSON null.
     */
    public static com.brimeto.online.shared.User createUserBySinaWeibo(String sinaUserId,
            String sinaToken, String sinaExpiresDate) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("sinaUserId", sinaUserId);
            body.put("sinaToken", sinaToken);
            body.put("sinaExpiresDate", sinaExpiresDate);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("CreateXYZUserBySinaWeiboUserServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("CreateXYZUserBySinaWeiboUserServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.User.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the caller's whole CheckDataForUpdate list under "list", and decodes a list of the
     * same element type from content. The argument list is serialized but not modified here, and
     * the returned list is a separate object built by Gson.
     */
    public final java.util.List<com.brimeto.online.shared.CheckDataForUpdate> checkDataAndMapUpdate(
            java.util.List<com.brimeto.online.shared.CheckDataForUpdate> list) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            // Each element is serialized by Gson's reflective rules, so every non-transient field
            // of CheckDataForUpdate, including dates in the pattern above, goes into the request.
            body.put("list", list);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("CheckDataAndMapUpdateServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("CheckDataAndMapUpdateServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CheckDataForUpdateListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches DesktopInfo for one user from GetDesktopInfoV31Servlet. getCountryDesktopInfo
     * returns the same type but is keyed by POI and app id.
     */
    public static com.brimeto.online.shared.DesktopInfo getDesktopInfo(long userId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("userId", userId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetDesktopInfoV31Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetDesktopInfoV31Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.DesktopInfo.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends both poiId and appId in one body. Since null values are skipped, a null appId means
     * the key is simply absent from the request.
     */
    public static com.brimeto.online.shared.DesktopInfo getCountryDesktopInfo(long poiId, String appId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("poiId", poiId);
            body.put("appId", appId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetCountryDeskTopInfoServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetCountryDeskTopInfoServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.DesktopInfo.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the PoiDistSubtype list for a POI, with the id under "poiId" just as in
     * getPoiMarkById.
     */
    public final java.util.List<com.brimeto.online.shared.PoiDistSubtype> getSubtypesByPoiId(long poiId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("poiId", poiId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetSubtypeByPoiIdServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetSubtypeByPoiIdServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiDistSubtypeListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches popular POI marks with an empty body. It uses its own token instance,
     * PoiMarkListTokenB, although the element type PoiMark matches getPoiMarksByFeatureId.
     */
    public final java.util.List<com.brimeto.online.shared.PoiMark> getPopularPoiMarks() {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPopularPoiMarkV31Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPopularPoiMarkV31Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiMarkListTokenB(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the caller's favourite list together with its user, country, destination and
     * clientVersion, and decodes one FavouritePoiSetV32 object rather than a list. The body key is
     * spelled "userFavoritePoiList", while the servlet name is spelled "Favourite". Both strings
     * go out exactly as written.
     */
    public static com.brimeto.online.shared.FavouritePoiSetV32 syncUserFavouritePoiV32(long userId,
            long countryId, long destId, int clientVersion,
            java.util.List<com.brimeto.online.shared.UserFavoritePoiV32> userFavoritePoiList) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("userId", userId);
            body.put("countryId", countryId);
            body.put("destId", destId);
            // clientVersion is an int that the caller supplies. It is separate from the version
            // value placed in the head by newRequestEnvelope.
            body.put("clientVersion", clientVersion);
            body.put("userFavoritePoiList", userFavoritePoiList);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SyncUserFavouritePoiV32Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SyncUserFavouritePoiV32Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.FavouritePoiSetV32.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the CouponItem list for a destination POI. The key "destPoiId" matches the one used
     * by syncUserFavoriteFeatureWithDest.
     */
    public final java.util.List<com.brimeto.online.shared.CouponItem> getDestCoupons(long destPoiId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("destPoiId", destPoiId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetDestCouponsServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetDestCouponsServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CouponItemListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Paged search of POI marks under a root POI. start and rows are sent as given with no bounds
     * check, the Filter object is serialized field by field, and sort is a free string. A null
     * filter or sort is omitted from the body.
     */
    public final java.util.List<com.brimeto.online.shared.PoiMark> searchPoiMarkV31(long rootPoiId,
            com.brimeto.online.shared.Filter filter, int start, int rows, String sort) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("rootPoiId", rootPoiId);
            body.put("filter", filter);
            body.put("start", start);
            body.put("rows", rows);
            body.put("sort", sort);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SearchPoiMarkV31Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SearchPoiMarkV31Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiMarkListTokenC(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a list of Integer coupon ids and decodes full Coupon objects. An empty list is still
     * sent as an empty JSON array, while a null list drops the "couponIds" key.
     */
    public final java.util.List<com.brimeto.online.shared.Coupon> getCouponDetailsByIds(
            java.util.List<Integer> couponIds) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("couponIds", couponIds);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetCouponDetailByIdListServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetCouponDetailByIdListServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CouponListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the PoiMarks along one route, with the int id under "routeId".
     */
    public final java.util.List<com.brimeto.online.shared.PoiMark> getPoiMarksByRouteId(int routeId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("routeId", routeId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiMarkByRouteServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiMarkByRouteServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiMarkListTokenD(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Despite the single poiId argument, the reply content is decoded as a list of Poi, not a
     * single object.
     */
    public final java.util.List<com.brimeto.online.shared.Poi> getPoiWithCouponStationCell(long poiId) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("poiId", poiId);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiWithCouponStationCellV32Servlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiWithCouponStationCellV32Servlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns PoiBlog entries under a root POI that match keyWord. getPoiBlogTips below sends an
     * identical body to a different servlet and gets plain strings back.
     */
    public final java.util.List<com.brimeto.online.shared.PoiBlog> getPoiBlogByPoi(long rootPoiId,
            String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("rootPoiId", rootPoiId);
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiBlogByPoiServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiBlogByPoiServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiBlogListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same rootPoiId and keyWord body as getPoiBlogByPoi, but the content is decoded as a list of
     * String.
     */
    public final java.util.List<String> getPoiBlogTips(long rootPoiId, String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("rootPoiId", rootPoiId);
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiBlogByPoiTipServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiBlogByPoiTipServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new StringListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Video counterpart of getPoiBlogByPoi: same two body keys, different servlet and element type
     * PoiVideo.
     */
    public final java.util.List<com.brimeto.online.shared.PoiVideo> getPoiVideoByPoi(long rootPoiId,
            String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("rootPoiId", rootPoiId);
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiVideoByPoiServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiVideoByPoiServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new PoiVideoListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Video counterpart of getPoiBlogTips, returning strings from GetPoiVideoByPoiTipServlet with
     * the same two-key body.
     */
    public final java.util.List<String> getPoiVideoTips(long rootPoiId, String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("rootPoiId", rootPoiId);
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("GetPoiVideoByPoiTipServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("GetPoiVideoByPoiTipServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new StringListTokenB(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keyword search under a parent POI, sent under "parentPoi" rather than "rootPoiId", returning
     * CountryDestPoiItem entries.
     */
    public final java.util.List<com.brimeto.online.shared.CountryDestPoiItem> searchPoiByKeyWord(
            long parentPoi, String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("parentPoi", parentPoi);
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SearchPoiByKeyWordServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SearchPoiByKeyWordServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new CountryDestPoiItemListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shares the "parentPoi" and "keyWord" body of searchPoiByKeyWord but decodes a list of
     * strings.
     */
    public final java.util.List<String> searchPoiTipByKeyWord(long parentPoi, String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("parentPoi", parentPoi);
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SearchPoiTipByKeyWordServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SearchPoiTipByKeyWordServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new StringListTokenC(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The user id goes under the all-lowercase key "userid", unlike "userId" elsewhere in this
     * class. JSON keys are case-sensitive, so this spelling is what the request carries. from and
     * number are sent unchecked as paging values, and the reply is one WorldFeatureAndPoi object.
     */
    public static com.brimeto.online.shared.WorldFeatureAndPoi searchWorldFeatureByKeyWord(
            long userid, String keyWord, int from, int number) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("userid", userid);
            body.put("keyWord", keyWord);
            body.put("from", from);
            body.put("number", number);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SearchWorldFeatureByKeyWordServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SearchWorldFeatureByKeyWordServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonObject(), com.brimeto.online.shared.WorldFeatureAndPoi.class) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The only world-feature call keyed by keyWord alone, returning a list of strings. A null
     * keyWord leaves the body empty.
     */
    public final java.util.List<String> searchWorldFeatureTipByKeyWord(String keyWord) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("keyWord", keyWord);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SearchWorldFeatureTipByKeyWordServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SearchWorldFeatureTipByKeyWordServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new StringListTokenD(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the user's whole favourite-feature list and decodes the list in the reply. The reply
     * is a new list, not the argument updated in place.
     */
    public final java.util.List<com.brimeto.online.shared.UserFavoriteFeature> syncUserFavoriteFeature(
            long userId, java.util.List<com.brimeto.online.shared.UserFavoriteFeature> userFavoriteFeatureList) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("userId", userId);
            body.put("userFavoriteFeatureList", userFavoriteFeatureList);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SyncUserFavoriteFeatureServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SyncUserFavoriteFeatureServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new UserFavoriteFeatureListToken(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as syncUserFavoriteFeature with an added countryId, and it posts to its own servlet.
     * Parameter order is userId first, then countryId.
     */
    public final java.util.List<com.brimeto.online.shared.UserFavoriteFeature> syncUserFavoriteFeatureWithCountry(
            long userId, long countryId,
            java.util.List<com.brimeto.online.shared.UserFavoriteFeature> userFavoriteFeatureList) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("userId", userId);
            // the countryId parameter is sent as given
            body.put("countryId", countryId);
            body.put("userFavoriteFeatureList", userFavoriteFeatureList);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SyncUserFavoriteFeatureWithCountryServlet",
                    gson.toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SyncUserFavoriteFeatureWithCountryServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new UserFavoriteFeatureListTokenB(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parameter order here is destId before userId, the reverse of
     * syncUserFavoriteFeatureWithCountry. Both are longs, so swapped arguments compile without
     * error.
     */
    public final java.util.List<com.brimeto.online.shared.UserFavoriteFeature> syncUserFavoriteFeatureWithDest(
            long destId, long userId,
            java.util.List<com.brimeto.online.shared.UserFavoriteFeature> userFavoriteFeatureList) {
        try {
            HashMap<String, Object> envelope = newRequestEnvelope();
            HashMap<String, Object> body = new HashMap<String, Object>();
            // the destId parameter is sent as given
            body.put("destPoiId", destId);
            body.put("userId", userId);
            body.put("userFavoriteFeatureList", userFavoriteFeatureList);
            envelope.put("body", body);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
            String response = (String) android.support.v4.a.a_2.echoToServer("SyncUserFavoriteFeatureWithDestServlet", gson
                    .toJson(envelope));
            if (response == null)
                System.out.println("远程服务器没有响应："
                        + new StringBuilder().append("SyncUserFavoriteFeatureWithDestServlet").toString());
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            // Decodes with UserFavoriteFeatureListTokenC. Each of the three sync methods builds
            // its own token instance, but all of them decode lists of UserFavoriteFeature.
            return responseJson.get("result").getAsBoolean() ? gson.fromJson(responseJson.get("content")
                    .getAsJsonArray(), new UserFavoriteFeatureListTokenC(this).getType()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
