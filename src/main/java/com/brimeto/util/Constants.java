/*
 * Holds app-wide settings as mutable static fields, most assigned once by the static initializer
 * when the class first loads. They cover server and image hosts, text sizes, colours, layout and
 * thumbnail sizes, mode codes, file-name parts and key strings. Fields the initializer never
 * assigns, such as canvasWidth, debugMode or the labels, keep Java defaults (0, false, null) until
 * other code sets them. Several mode fields copy another field's value at load time, so later
 * writes to the source do not carry over.
 */
package com.brimeto.util;

import android.os.Environment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class Constants {
  public static boolean debugMode;

  public static int retryCount;
  /**
   * Width of the share image that ImageComposer creates and centres portrait crops in. Nothing
   * here assigns it, so it stays 0, and Bitmap.createBitmap rejects a width of 0; it must be set
   * before composing.
   */
  public static int canvasWidth;
  public static int columnCount;
  public static int rowCount;
  public static String labelOne;
  public static String labelTwo;
  public static String labelThree;
  public static boolean enableLogin;
  public static final View.OnClickListener emptyClickListener;
  public static String serverUrl;
  public static String imageHost;
  public static String resourceUrl;
  public static int thumbMaxWidth;
  public static int thumbMaxHeight;
  public static int titleTextSize;
  public static int bodyTextSize;
  public static int captionTextSize;
  public static int iconSize;
  public static int smallTextSize;
  public static int tinyTextSize;
  public static int hintTextSize;
  public static int gridSpan;
  public static int listSpan;
  public static double requestTimeoutMs;
  public static int primaryTextColor;
  public static int secondaryTextColor;
  public static int overlayColor;
  public static int screenHeight;
  public static int sortMode;
  public static int viewMode;
  public static int defaultMode;
  public static int pageLimit;
  public static String apiKey;
  public static String clientPrefix;
  public static String dbSuffix;
  public static String unzipDir;
  public static String pngSuffix;
  public static String mapPrefix;
  public static String zipNameTag;
  public static String cityDataName;
  public static String mapFileName;
  /**
   * Same external-storage root that ImageCache builds its image and city folders on.
   */
  public static final String appDir;
  public static int maxImageSize;
  public static float defaultScale;
  public static int defaultOffset;
  public static int offsetY;
  public static int padding;
  public static int thumbWidth;
  public static int thumbHeight;
  public static int shareMode;
  public static int flagMode;
  public static int operateAdd;
  public static int operateCancel;
  public static int addMode;
  public static int nearbyMode;
  /** Within this distance in metres the user counts as at the place. */
  public static double nearbyDistance;
  public static int collapsedChildIndex;
  public static String idKey;
  public static String parentDestKey;
  public static String nameChsKey;
  public static String nameEngKey;
  public static String imageKey;
  public static String iconKey;
  public static String latKey;
  public static String lonKey;
  public static String categoryKey;
  public static String backgroundColorKey;
  public static String hasCouponKey;

  static {
    String[] categoryLabels = {"景点", "美食", "购物", "娱乐", "住宿", "交通"};

    // A run points the app at its server with the system property xyz.server.
    serverUrl = System.getProperty("xyz.server", "http://online.travelguide.example/online_server/");
    imageHost = "poiimages.travelguide.example";
    resourceUrl = "http://" + imageHost + "/";
    thumbMaxWidth = 150;
    thumbMaxHeight = 150;
    titleTextSize = 23;
    bodyTextSize = 18;
    captionTextSize = 16;
    iconSize = 32;
    smallTextSize = 14;
    tinyTextSize = 12;
    hintTextSize = 14;
    gridSpan = 4;
    listSpan = 3;
    // Held as a double in milliseconds: 5000.0 is five seconds.
    requestTimeoutMs = 5000.0;
    // Opaque ARGB colours; ImageComposer paints share-image text with primaryTextColor.
    primaryTextColor = 0xFF444444;
    secondaryTextColor = 0xFF888888;
    overlayColor = 0x75000000;
    screenHeight = 592;
    sortMode = 2;
    viewMode = 1;
    defaultMode = 0;
    pageLimit = 3;
    apiKey = "YOUR_API_KEY";
    clientPrefix = "client_";
    dbSuffix = ".db";
    unzipDir = "unZip/";
    pngSuffix = ".png";
    mapPrefix = "map_";
    // A map zip is named map_<id>_...; its id is the part after this tag.
    zipNameTag = mapPrefix;
    cityDataName = "citydata";
    mapFileName = "map.ctm1";
    // Resolved once at class load, so the path stays fixed for the life of the process.
    appDir = Environment.getExternalStorageDirectory()
        .getAbsolutePath() + "/xiayizhan";

    new ArrayList<String>();
    new HashMap<String, Integer>();

    maxImageSize = 480;
    defaultScale = 1.0f;
    defaultOffset = 0;
    offsetY = 0;
    padding = 16;
    thumbWidth = 288;
    thumbHeight = 288;
    shareMode = 2;
    flagMode = 1;
    // A favourite's operate: viewMode (1) marks it removed, sortMode (2) added here, 0 synced.
    // The list screen binds a favourite with operateCancel and any other place with operateAdd.
    operateAdd = viewMode;
    operateCancel = sortMode;
    addMode = sortMode;
    nearbyMode = shareMode;
    nearbyDistance = 5000.0;
    collapsedChildIndex = 3;
    idKey = "id";
    parentDestKey = "parentDest";
    nameChsKey = "nameChs";
    nameEngKey = "nameEng";
    imageKey = "image";
    iconKey = "icon";
    latKey = "lat";
    lonKey = "lon";
    categoryKey = "category";
    backgroundColorKey = "backgroundColor";
    hasCouponKey = "hasCoupon";

    // Final and always null; it may only be passed where no listener is wanted, never invoked.
    emptyClickListener = null;
  }
}
