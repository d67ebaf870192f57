/*
 * Gathers stateless static helpers used across the app. They cover canvas drawing for a p
 * instance's popup (background, title, type, price, rating), grid arithmetic for rows of country
 * cells, HTTP setup and an AES-encrypted POST exchange with Constants.serverUrl, Bundle setters
 * under fixed keys, attribute-map builders that end in setTagEvent, JDBC readers that map poi,
 * cell and coupon rows to model objects, and small string, list and byte utilities. Shared state
 * lives outside the class: the "isOpen" flag in default SharedPreferences, the
 * "com_weibo_sdk_android" preference file, and the connection handed out by DbConnectionManager.
 * The encrypted exchange runs content, encrypt, POST body, readAllBytes, the first Enc-Length
 * bytes, then decrypt, so both ends must use the same key and IV.
 */
package android.support.v4.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.cx.api.ApiDelegate;
import com.cx.api.LocalDatabaseApi;
import com.cx.api.ServerApi;
import com.cx.model.CountryPoiLabel;
import com.cx.model.PlaceRecord;
import com.cx.offline.CityDataLoader;
import com.cx.offlinemap.MapFileUtils;
import com.cx.widget.CountryCellView;
import com.cx.widget.SearchBar;
import com.device.info.util.DeviceInfo;
import com.flurry.a.b.a.d.e_2;
import com.flurry.a.b.a.d.g.b.H;
import com.flurry.a.b.a.d.g.b.I;
import com.flurry.a.b.a.d.g.b.l;
import com.flurry.a.b.a.d.y;
import com.localytics.android.f;
import com.zenvifen.base.net.download.DownloadBinder;
import com.zenvifen.base.net.download.DownloadInfo;
import com.brimeto.online.db.CellRowMapper;
import com.brimeto.online.db.DbConnectionManager;
import com.brimeto.online.db.PoiRowMapper;
import com.brimeto.online.lookup.row.IdRef;
import com.brimeto.online.lookup.row.PoiLinkRow;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageStorage;
import com.brimeto.util.PoiData;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.ShareAuth;
import com.brimeto.online.shared.BinaryData;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.Coupon;
import com.brimeto.online.shared.CouponItem;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.online.shared.NearBy;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.xyz.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.a.i;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.osmdroid.views.a.p;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class a_2 {

	/**
	 * Pixel offset of cell paramInt1 when each cell spans paramInt2 units. It adds a 24-unit
	 * leading padding and a 16-unit gap between cells, matching the constants in getMeight, then
	 * scales by Constants.canvasWidth. Example: paramInt1 = 3, paramInt2 = 100 gives 24 + 300 + 32
	 * = 356 before scaling.
	 */
	public static int getLocation(int paramInt1, int paramInt2) {
		return com.brimeto.util.AppUtils.scaleSize(24 + (paramInt1 * paramInt2) + (16 * (paramInt1 - 1)), Constants.canvasWidth);
	}

	/**
	 * Even values give 1 and odd values give -1. A negative odd number has remainder -1, which is
	 * not 0, so it also counts as odd.
	 */
	public static int getX(int paramInt) {
		return paramInt % 2 == 0 ? 1 : -1;
	}

	/**
	 * Even values give 0 and odd values give 1; this pairs with getX so that one parity yields (1,
	 * 0) and the other (-1, 1).
	 */
	public static int getY(int paramInt) {
		return paramInt % 2 == 0 ? 0 : 1;
	}

	/**
	 * Draws the price tier as "人均" followed by one "$" per unit of currentMarker.f(). A tier of 3
	 * draws "人均$$$", and a tier of 0 draws nothing. The text's left edge is pulled left by its
	 * measured width, which is capped at 176, so the string ends near the same spot whatever its
	 * length.
	 */
	public static void drawPrice(Canvas canvas, int x, int y,
			p currentMarker) {
		Paint paint = new Paint();
		paint.setTextSize(com.brimeto.util.AppUtils
				.scaleByDensity(Constants.captionTextSize << 1));
		paint.setAntiAlias(true);
		paint.setColor(Constants.primaryTextColor);
		// Any non-zero value draws; a negative value passes the check but its loop adds no "$", so
		// only the prefix is shown.
		int price = currentMarker.f();
		Rect rect = new Rect();
		if (price != 0) {
			StringBuffer buff = new StringBuffer();
			buff.append("人均");
			for (int i = 0; i < price; i++) {
				buff.append("$");
			}
			int len = com.brimeto.util.AppUtils
					.measureCappedWidth(paint, buff.toString(), 22 << 3);
			String text = com.brimeto.util.AppUtils.truncateText(paint,
					buff.toString(), 41 << 3);
			int baseRect = 31 << 3;
			// 248 minus the capped width, scaled by density and then shifted by x. Example: a
			// measured width of 100 puts the left edge at scale(148) + x.
			rect.left = com.brimeto.util.AppUtils.scaleByDensity(baseRect - len) + x;
			rect.top = y - com.brimeto.util.AppUtils.scaleByDensity(8 << 3);
			rect.right = com.brimeto.util.AppUtils.scaleByDensity(22 << 3) + x;
			rect.bottom = com.brimeto.util.AppUtils.scaleByDensity(4 << 3) + y
					- com.brimeto.util.AppUtils.scaleByDensity(8 << 3);
			// drawText treats its y argument as the text baseline, so rect.top is used as the
			// baseline here; right and bottom do not affect what is drawn.
			canvas.drawText(text, rect.left, rect.top, paint);
		}
	}

	/**
	 * Draws currentMarker.v in light gray at baseline y - 118 (density-scaled), 84 units left of
	 * x. The text is cut to 328 by truncateText. A null value draws nothing.
	 */
	public static void drawType(Canvas canvas, int x, int y,
			p currentMarker) {
		Rect rect = new Rect();
		rect.left = x - com.brimeto.util.AppUtils.scaleByDensity(84);
		rect.top = y - com.brimeto.util.AppUtils.scaleByDensity(118);
		rect.right = x + com.brimeto.util.AppUtils.scaleByDensity(328);
		rect.bottom = y - com.brimeto.util.AppUtils.scaleByDensity(118)
				+ com.brimeto.util.AppUtils.scaleByDensity(40);
		String type = currentMarker.v;
		Paint paint = new Paint();
		paint.setTextSize(com.brimeto.util.AppUtils
				.scaleByDensity(Constants.captionTextSize << 1));
		paint.setColor(Color.LTGRAY);
		paint.setAntiAlias(true);
		if (type != null) {
			canvas.drawText(com.brimeto.util.AppUtils.truncateText(paint,
					type, 328), rect.left, rect.top, paint);
		}
	}

	/**
	 * Draws the title from currentMarker.d() one line above drawType's text, at baseline y - 166,
	 * in the larger body text size and the primary color. The same 328 truncation and null skip
	 * apply.
	 */
	public static void drawTitle(Canvas canvas, p currentMarker, int x,
			int y) {
		String title = currentMarker.d();
		Paint paint = new Paint();
		paint.setTextSize(com.brimeto.util.AppUtils
				.scaleByDensity(Constants.bodyTextSize << 1));
		paint.setColor(Constants.primaryTextColor);
		paint.setAntiAlias(true);
		Rect rect = new Rect();
		rect.left = x - com.brimeto.util.AppUtils.scaleByDensity(84);
		rect.top = y - com.brimeto.util.AppUtils.scaleByDensity(166);
		rect.right = x + com.brimeto.util.AppUtils.scaleByDensity(328);
		rect.bottom = y - com.brimeto.util.AppUtils.scaleByDensity(166)
				+ com.brimeto.util.AppUtils.scaleByDensity(48);
		if (title != null) {
			canvas.drawText(com.brimeto.util.AppUtils.truncateText(paint,
					title, 328), rect.left, rect.top, paint);
		}
	}

	/**
	 * Fills a white box of 528 by 176 density-scaled units, centred horizontally on x. Before the
	 * offset the box spans y - 48 to y + 128. The offset moves it left by half its width and up by
	 * 176, so it ends at y - 48, below the title and type lines that the other draw methods place
	 * above y.
	 */
	public static void drawBackGround(Canvas canvas, int x, int y) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		Rect rect = new Rect();
		rect.left = x;
		rect.top = y - com.brimeto.util.AppUtils.scaleByDensity(48);
		rect.right = x + com.brimeto.util.AppUtils.scaleByDensity(528);
		rect.bottom = y + com.brimeto.util.AppUtils.scaleByDensity(176)
				- com.brimeto.util.AppUtils.scaleByDensity(48);

		// Halving the width centres the box on x. The upward shift keeps it above the anchor
		// point.
		rect.offset(-rect.width() / 2,
				-com.brimeto.util.AppUtils.scaleByDensity(176));

		canvas.drawRect(rect, paint);

	}

	/**
	 * Draws five 24-unit star icons in a row, starting 84 units left of x, and raises them by 24 +
	 * 64 above y. The first `rating` icons use the selected drawable and the rest use the plain
	 * one. Example: rating 3 draws three filled and two empty; a rating of 0 or below draws all
	 * empty, and 6 or more draws all filled.
	 */
	public static void drawRating(Canvas canvas, p currentMarker, int x,
			int y, Context ctx) {
		int rating = currentMarker.a();
		int nextStart = 0;
		for (int i = 0; i < 5; i++) {
			Drawable drawable;
			if (i < rating) {
				drawable = ctx.getResources().getDrawable(
						R.drawable.comment_rating_s);
			} else {
				drawable = ctx.getResources().getDrawable(R.drawable.comment_rating);
			}
			Rect rect = new Rect();
			rect.left = nextStart;
			rect.right = nextStart + com.brimeto.util.AppUtils.scaleByDensity(24);
			rect.bottom = com.brimeto.util.AppUtils.scaleByDensity(24);
			// The next icon starts one icon width further along, so the icons touch edge to edge
			// with no gap.
			nextStart = (i + 1) * com.brimeto.util.AppUtils.scaleByDensity(24);
			rect.offset(-com.brimeto.util.AppUtils.scaleByDensity(84),
					-com.brimeto.util.AppUtils.scaleByDensity(24));
			drawable.setBounds(rect.left + x,
					rect.top + y - com.brimeto.util.AppUtils.scaleByDensity(64),
					rect.right + x,
					rect.bottom + y - com.brimeto.util.AppUtils.scaleByDensity(64));
			drawable.draw(canvas);
		}

	}

	/**
	 * 计算距离
	 * 
	 * @param lat1
	 * @param lon1
	 * @param lat2
	 * @param lon2
	 * @return
	 */
	public static double getDistance(double lat1, double lon1, double lat2,
			double lon2) {
		// Haversine great-circle distance in metres on a sphere with the WGS-84 equatorial radius.
		// Example: (0, 0) to (1, 0) gives a half-angle sine of about 0.008727, a central angle of
		// about 0.017453 rad, and about 111,319 m.
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		// Only the sign of the longitude difference changes with argument order, and it is squared
		// after halving, so the distance is symmetric.
		double radLonDiff = toRadians(lon1) - toRadians(lon2);
		double latTerm = Math.pow(Math.sin((radLat1 - radLat2) / 2), 2);
		double d = Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(radLonDiff / 2), 2) + latTerm;
		d = Math.sqrt(d);
		return Math.asin(d) * 2 * 6378137.0;
	}

	/**
	 * Degrees to radians, the same as Math.toRadians: 180 becomes π.
	 */
	private static double toRadians(double angdeg) {
		return Math.PI * angdeg / 180.0;
	}

	/**
	 * Opens an unconnected POST connection to Constants.serverUrl + url with 10-second connect and
	 * read timeouts, no caching, and the multipart Content-type and APP_VERSION headers. The
	 * caller must add any further headers before calling getOutputStream, because headers can no
	 * longer be set once the request is sent.
	 */
	public static HttpURLConnection getConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(
				Constants.serverUrl + url).openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.addRequestProperty("Content-type", "multipart/form-data");
		conn.setRequestProperty("APP_VERSION", "1.0.1");
		return conn;
	}

	/**
	 * Same setup as the one-argument overload, but it never throws. If the URL cannot be opened it
	 * returns null. A failure after opening returns the connection with only part of the setup,
	 * and the error is logged. A non-null binaryData adds a BinaryData-Length header holding the
	 * raw byte count.
	 */
	public static HttpURLConnection getConnection(String url,
			BinaryData binaryData) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(Constants.serverUrl + url)
					.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.addRequestProperty("Content-type", "multipart/form-data");
			conn.setRequestProperty("APP_VERSION", "1.0.1");
			if (binaryData != null)
				conn.setRequestProperty("BinaryData-Length",
						binaryData.datas.length + "");
		} catch (Exception e) {
			Log.e("tag", e.getMessage() + "");
		}
		return conn;
	}

	/**
	 * Prepares a GET connection that can resume a download. The connection is opened, disconnected
	 * and opened again, and the second instance is the one returned, still unconnected. A start of
	 * 0 or less sends no range, so the whole resource is fetched. Returns null if the URL is
	 * malformed.
	 */
	public static HttpURLConnection breakPointDownload(String urlStr, int start) {
		URL url;
		HttpURLConnection conn = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.disconnect();
			// 得到远程连接
			conn = (HttpURLConnection) url.openConnection();
			if (start > 0) {
				// Asks for bytes from `start` to the end. For example, start = 1024 sends
				// "bytes=1024-", so already stored bytes are skipped.
				conn.setRequestProperty("RANGE", "bytes=" + start + "-");
				conn.setRequestProperty("Accept",
						"image/gif,image/x-xbitmap,application/msword,*/*");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;

	}

	/**
	 * Performs a GET with the Apache client (6-second connect timeout) and returns the response
	 * body stream only for status 200; any other status gives null. Query values are re-encoded
	 * first. Any exception, checked or not, reaches the caller unchanged through sneakyThrow, even
	 * though this method declares none.
	 */
	public static InputStream breakPointUnStandard(String urlStr) {
		try {

			// Only URLs with a query string are re-encoded; a URL without '?' is used exactly as
			// given.
			if (urlStr.indexOf("?") != -1) {
				urlStr = baseGeturlEncode(urlStr);
			}
			if (urlStr != null) {
				HttpGet httpRequet = new HttpGet(new URI(urlStr));
				// 取得默认的HttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 6 * 1000);
				HttpConnectionParams.setSocketBufferSize(httpParams, 6000);
				// 取得HttpResponse
				HttpResponse httpResponse = httpClient.execute(httpRequet);
				// 若状态码为200 ok
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					// The stream is returned open and the client is not closed here, so the caller
					// must read and close it.
					return httpResponse.getEntity().getContent();
				}
			}
			return null;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}

	}

	/**
	 * 判断是否开启wifi下载
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getOnlyHaveWifi(Context context) {
		// Reads the "isOpen" flag that setWifiDownload writes. When the flag was never saved, the
		// result is true.
		SharedPreferences preferencess = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferencess.getBoolean("isOpen", true);
	}

	public static void isShowDeleteVisible(String text,
			SearchBar view) {
		// The clear button shows only when the text has non-blank content, as judged by
		// HtmlTextUtils.isBlank.
		if (HtmlTextUtils.isBlank(text))
			view.hideClearButton();
		else
			view.showClearButton();
	}

	/**
	 * For a CountryCellView it always passes true to setTagVisible, whatever `visible` holds;
	 * other views are left untouched.
	 */
	public static void isSortKeyVisible(boolean visible, View view) {
		if ((view instanceof CountryCellView))
			((CountryCellView) view).setTagVisible(true);
	}

	/**
	 * The clear button is hidden only while the SearchBar itself is VISIBLE; a hidden or gone bar
	 * is left as is.
	 */
	public static void hideDeleteIcon(SearchBar view) {
		if (view.getVisibility() == View.VISIBLE)
			view.hideClearButton();
	}

	/**
	 * Calls flurryAgent.a with the name only when it is non-blank; otherwise nothing is sent.
	 */
	public static void setTagScreen(f flurryAgent,
			String locationNameAtOpenning) {
		if (!HtmlTextUtils.isBlank(locationNameAtOpenning))
			flurryAgent.a(locationNameAtOpenning);
	}

	public static void open(f flurryAgent) {
		flurryAgent.a();
	}

	public static void close(f flurryAgent) {
		flurryAgent.b();
	}

	/**
	 * Calls flurryAgent.c only when AppUtils.isDataAllowed says the network may be used.
	 */
	public static void upload(f flurryAgent, Context context) {
		if (com.brimeto.util.AppUtils.isDataAllowed(context))
			flurryAgent.c();
	}

	private static void startActivities(Context context,
			Intent[] intent) {
		context.startActivities(intent);
	}
	
	
	private static void startActivities(Context context,
			Intent[] intent,Bundle bundle) {
		context.startActivities(intent,bundle);
	}

	/**
	 * Starts all intents as one task stack. On API 16 and up the option bundle is passed along. On
	 * API 11 to 15 the bundle is ignored. Below 11 nothing starts and the method returns false, so
	 * callers must handle that case.
	 */
	public static boolean startActivitiesCompat(Context context,
			Intent[] intents, Bundle option) {
		if (Build.VERSION.SDK_INT >= 16) {
			context.startActivities(intents, option);
			return true;
		} else if (Build.VERSION.SDK_INT >= 11) {
			context.startActivities(intents);
			return true;
		}
		return false;
	}

	public static boolean startActivitiesCompat(Context context,
			Intent[] intents) {
		return startActivitiesCompat(context, intents, null);
	}


	public static void postInvalidateOnAnimation(View view) {
		view.postInvalidateOnAnimation();
	}

	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}

	public static void setImportantForAccessibility(View view,
			int mode) {
		view.setImportantForAccessibility(mode);
	}

	public static int getImportantForAccessibility(View view) {
		return view.getImportantForAccessibility();
	}

	/**
	 * Builds a 300 ms slide from a start offset to the view's resting place. Type 1 is
	 * Animation.RELATIVE_TO_SELF, so the offsets returned by offsetFromZero and offsetFromZeroAlt
	 * are fractions of the view's own width and height, and both axes end at 0.
	 */
	public static TranslateAnimation getTranslateAnimation(int paramInt1,
			int paramInt2) {
		TranslateAnimation localTranslateAnimation = new TranslateAnimation(1,
				com.brimeto.util.AppUtils.offsetFromZero(paramInt1), 1, 0.0F,
				1, com.brimeto.util.AppUtils.offsetFromZeroAlt(paramInt2), 1,
				0.0F);
		localTranslateAnimation.setDuration(300L);
		return localTranslateAnimation;
	}

	/**
	 * 根据每个单元格高度、每行单元格数和条目数算出整体高度
	 * 
	 * @param perHeight 单元格高度
	 * @param perCellCount 每行单元格数
	 * @param cellCount 条目数
	 * @return
	 */
	public static int getMeight(int perHeight, int perCellCount, int cellCount) {

		// Rounds up to whole rows. Example: 7 cells at 3 per row gives 2, and the remainder bumps
		// it to 3. A perCellCount of 0 throws ArithmeticException.
		int lineCount = cellCount / perCellCount;

		if (cellCount % perCellCount != 0) {
			lineCount = lineCount + 1;
		}

		// 单元格总高度
		int perHeightOfCount = perHeight * lineCount;

		// countryCell之间的垂直间距是16,且第一行无上间距
		int countryCellMargin = (lineCount - 1) * 16;

		// CountryCell的上下padding，均有24
		int countyCellPadding = 24 + 24;

		// listView在y方向的padding
		int listViewPadding = 10;

		// Example: perHeight 100, 3 per row, 7 cells gives 300 + 2 × 16 + 48 + 10 = 390. With 0
		// cells the row count is 0, the margin term is -16, and the result is 42.
		int meight = perHeightOfCount + countryCellMargin + countyCellPadding
				+ listViewPadding;

		return meight;

	}

	public static int getTopTwoLine(int paramInt1, int paramInt2) {

		// Value two steps of paramInt2 above paramInt1; for example, 500 and 100 give 300.
		return paramInt1 - paramInt2 * 2;
	}

	public static int getNextTwoLine(int paramInt1, int paramInt2) {
		// Adds three steps of paramInt2, not two; for example, 500 and 100 give 800.
		return paramInt1 + paramInt2 * 2 + paramInt2;
	}

	public static int getOneLine(int paramInt) {
		return paramInt + 16;
	}

	/**
	 * 当前屏幕行数
	 * 
	 * @param paramInt1
	 * @param paramInt2
	 * @return
	 */
	public static int getCurrentSceenLine(int paramInt1, int paramInt2) {
		// Simple sum of the two arguments, such as a first visible row plus a row count.
		return paramInt1 + paramInt2;
	}

	/**
	 * 当前点击到哪行
	 * 
	 * @param paramInt1
	 * @param paramInt2
	 * @return
	 */
	public static int getCurrentOnClickLine(int paramInt1, int paramInt2) {
		// Row of a flat index in a grid with paramInt2 columns. Example: index 7 with 3 per row is
		// row 2. Pairs with getCurrentOnClickLocation.
		return paramInt1 / paramInt2;
	}

	/**
	 * 当前点击到第几个位置上
	 * 
	 * @param paramInt1
	 * @param paramInt2
	 * @return
	 */
	public static int getCurrentOnClickLocation(int paramInt1, int paramInt2) {
		// Column of a flat index. Example: index 7 with 3 per row is column 1. A negative index
		// gives a negative result, because Java's % keeps the dividend's sign.
		return paramInt1 % paramInt2;
	}

	/**
	 * 获取某行的坐标
	 * 
	 * @param paramInt
	 * @return
	 */
	public static int getLocationX(int paramInt) {
		// Two-column layout: even positions sit at x = 0 and odd positions at the scaled 304
		// offset.
		return paramInt % 2 == 0 ? 0 : com.brimeto.util.AppUtils
				.scaleSize(304, Constants.canvasWidth);
	}

	public static int getMoveY(int paramInt1, int paramInt2) {
		// Integer halving puts positions 2k and 2k+1 in the same pair. Example: 4 and 5 share pair
		// 2 and give -1, while 3 and 4 give 0.
		return paramInt1 / 2 == paramInt2 / 2 ? -1 : 0;
	}

	public static int getMoveX(int paramInt1, int paramInt2) {
		// Same pairing as getMoveY: positions in the same pair give 1, otherwise -1.
		return paramInt1 / 2 == paramInt2 / 2 ? 1 : -1;
	}

	public static boolean isLoad(int paramInt1, int paramInt2, int paramInt3) {
		// True when paramInt1 lies strictly between paramInt2 - 2·paramInt3 and paramInt2 +
		// 3·paramInt3. Example: paramInt2 = 10, paramInt3 = 2 accepts 7 to 15 but not 6 or 16.
		return (paramInt1 > paramInt2 - (paramInt3 << 1))
				&& (paramInt1 < paramInt2 + paramInt3 + (paramInt3 << 1));
	}

	/**
	 * Modulus that is never negative, assuming paramInt2 is positive. Positives use %. Negatives
	 * add paramInt2 until they reach zero or above, so mod(-7, 3) runs -4, -1, 2 and returns 2.
	 * Zero returns 0. The loop takes time proportional to |paramInt1| / paramInt2.
	 */
	public static int mod(int paramInt1, int paramInt2) {

		if (paramInt1 > 0) {
			int i = paramInt1 % paramInt2;
			return (i);
		} else if (paramInt1 < 0) {
			for (; paramInt1 < 0;) {

				paramInt1 += paramInt2;
				continue;
			}
			return paramInt1;

		} else {
			return paramInt1;
		}

	}

	/**
	 * Writes the "isOpen" flag that getOnlyHaveWifi reads. commit() writes synchronously and
	 * blocks until the value is stored.
	 */
	public static void setWifiDownload(Context context, boolean status) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		pref.edit().putBoolean("isOpen", status).commit();
	}

	public static void setTagEvent(f flurryAgent, String currentPage) {
		setTagEvent(flurryAgent, currentPage, null);
	}

	/**
	 * Picks a data source. City data, or a premium userResourceType, gives a LocalDatabaseApi for
	 * userId. Otherwise it gives an ApiDelegate when AppUtils.isDataAllowed permits network use,
	 * and null when it does not, so callers must check for null.
	 */
	public static ServerApi getConnection(int userResourceType, long userId,
			Context context) {
		ServerApi connection = null;
		if (CityDataLoader.isCity()) {
			connection = new LocalDatabaseApi(userId);
		} else {
			if (com.brimeto.util.AppUtils.isPremiumType(userResourceType)) {
				connection = new LocalDatabaseApi(userId);
			} else {
				if (com.brimeto.util.AppUtils.isDataAllowed(context)) {
					connection = new ApiDelegate();
				} else {
					connection = null;
				}
			}
		}
		return connection;
	}

	/**
	 * Returns a LocalDatabaseApi when isLocal is set, otherwise an ApiDelegate. The local branch
	 * first blocks the calling thread for 500 ms. An interrupt during that sleep is printed and
	 * the local API is still returned.
	 */
	public static ServerApi connection(boolean isLocal, long userId) {

		ServerApi connection = null;
		if (isLocal) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			connection = new LocalDatabaseApi(userId);
		} else {
			connection = new ApiDelegate();
		}
		return connection;
	}

	/**
	 * Each click method below builds a fresh attribute map, fills it through the private add
	 * helpers, and passes it to setTagEvent under the given event name. current_Page,
	 * currentDestinationName and addSourceName drop blank values. addPoiName, addFeatureName,
	 * addCouponName, addRouteName, addStationName and addShare put their value as given, null
	 * included.
	 */
	public static void clickDownload(f flurryAgent, String clickDownload,
			String currentPage, String currentDest) {
		HashMap<String, String> parameter = getInstanceAttributes();

		current_Page(parameter, currentPage);
		currentDestinationName(parameter, currentDest);
		setTagEvent(flurryAgent, clickDownload, parameter);

	}

	public static void clickFeature(f flurryAgent, String currentDest,
			String currentPoi, String feature, String clickFeature,
			String currentPage) {
		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, currentPage);
		currentDestinationName(parameter, currentDest);
		addSourceName(parameter, currentPoi);
		addFeatureName(parameter, feature);
		setTagEvent(flurryAgent, clickFeature, parameter);
	}

	public static void clickPhoto(String currentDest, String currentPoi,
			String clickFeature, f flurryAgent, String currentPage) {
		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, currentPage);
		currentDestinationName(parameter, currentDest);
		addSourceName(parameter, currentPoi);
		setTagEvent(flurryAgent, clickFeature, parameter);

	}

	public static void clickPoi(f flurryAgent, String currentDest,
			String currentPoi, String name, String clickPOI,
			String appCurrentPage) {
		HashMap<String, String> parameter = getInstanceAttributes();

		current_Page(parameter, appCurrentPage);
		currentDestinationName(parameter, currentDest);
		// The null check only guards addSourceName; a blank but non-null value is still dropped
		// inside addSourceName.
		if (currentPoi != null)
			addSourceName(parameter, currentPoi);
		// Without this check addPoiName would store a null "poi_name", because that helper does
		// not filter values.
		if (name != null)
			addPoiName(parameter, name);

		setTagEvent(flurryAgent, clickPOI, parameter);

	}

	public static void addDestination(f flurryAgent, String currentDest,
			String currentPage, String chooseDest) {
		HashMap<String, String> parameter = getInstanceAttributes();

		current_Page(parameter, currentPage);
		currentDestinationName(parameter, currentDest);
		setTagEvent(flurryAgent, chooseDest, parameter);

	}

	public static void clickCountryOverview(f flurryAgent,
			String sourceAppPage, String eventName, String appCurrentPage) {
		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, appCurrentPage);
		if (sourceAppPage != null)
			addSourceName(parameter, sourceAppPage);
		setTagEvent(flurryAgent, eventName, parameter);

	}

	public static void clickSendCoupon(String currentDest,
			String sourceAppPage, String currentCoupon, String appCurrentPage) {

		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, appCurrentPage);
		currentDestinationName(parameter, currentDest);
		addSourceName(parameter, sourceAppPage);
		addCouponName(parameter, currentCoupon);

	}

	/**
	 * Each Bundle setter here writes one value under a fixed literal key. The screen that reads
	 * the Bundle must use the same literal, and a second call with the same key overwrites the
	 * first value.
	 */
	public static void setIsAdd(Bundle bundle, boolean isAdd) {
		bundle.putBoolean("isAddSuffix", isAdd);
	}

	public static void isPoi(Bundle bundle, boolean isPoi) {
		bundle.putBoolean("isPoi", isPoi);
	}

	public static void isCoupon(Bundle bundle, boolean isCoupon) {
		bundle.putBoolean("isCoupon", isCoupon);
	}

	public static void setIsNearBy(Bundle bundle, boolean nearby) {
		bundle.putBoolean("isNearby", nearby);
	}

	public static void setCouponId(Bundle bundle, ArrayList<Integer> couponList) {
		bundle.putIntegerArrayList("couponList", couponList);
	}
	
	
	public static void setTitle(Bundle bundle, String title) {
		bundle.putString("title", title);
	}

	public static void setCellId(Bundle bundle, int cellId) {
		bundle.putInt("cellId", cellId);
	}

	public static void setFeatureId(Bundle bundle, long featureId) {
		bundle.putLong("featureId", featureId);
	}

	/**
	 * putSerializable keeps a reference in memory but serializes the object when the Bundle
	 * crosses a process or is saved, so NearBy and the other objects passed to putSerializable
	 * must implement Serializable.
	 */
	public static void setNearByParams(Bundle bundle, NearBy nearBy) {
		bundle.putSerializable("near", nearBy);
	}

	public static void setDestId(Bundle bundle, long currentDestId) {
		bundle.putLong("destId", currentDestId);
	}

	public static void setRouteLink(Bundle bundle, RouteLink routLink) {
		bundle.putSerializable("routeLink", routLink);
	}

	/**
	 * Returns the Chinese name, falling back to the English name when the Chinese one is null or
	 * blank. A null link gives null, and the result can still be null or blank if both names are.
	 */
	public static String getPoiName(PoiLink poiLink) {
		if (poiLink == null)
			return null;
		String name = poiLink.nameChs;
		if (HtmlTextUtils.isBlank(name))
			name = poiLink.nameEng;
		return name;

	}

	public static void setPoiLinkId(Bundle bundle, long poiLinkId) {
		bundle.putLong("poiLinkId", poiLinkId);
	}

	public static void setCell(Bundle bundle, Cell cell) {
		bundle.putSerializable("cell", cell);
	}

	public static void setPoiDetailUtil(Bundle bundle, PoiData poiDetail) {
		bundle.putSerializable("poiDetail", poiDetail);
	}

	public static void setPoiMark(Bundle bundle, PoiMark poi) {
		bundle.putSerializable("poiMark", poi);
	}

	public static void setFavouriteDest(Bundle bundle, FavouriteDest dest) {
		bundle.putSerializable("favouriteDest", dest);
	}

	public static void setCountryDestPoiItem(Bundle bundle,
			CountryDestPoiItem poiItem) {
		bundle.putSerializable("countryDestPoiItem", poiItem);
	}

	public static void setlat(Bundle bundle, double lat, double lon) {
		bundle.putDouble("lat", lat);
		bundle.putDouble("lon", lon);
	}

	public static void setPoistation(Bundle bundle, PoiStation poistation) {
		bundle.putSerializable("poiStation", poistation);
	}

	public static void setSub(Bundle bundle,
			PoiDistSubtypeHolder poistation) {
		bundle.putSerializable("sub", poistation);
	}

	public static void setId(Bundle bundle, long id) {
		bundle.putLong("id", id);
	}

	public static void setContentId(Bundle bundle, long contentId) {
		bundle.putLong("contentId", contentId);
	}

	public static void setName(Bundle bundle, String name) {
		bundle.putString("name", name);
	}

	public static void setDesc(Bundle bundle, String desc) {
		bundle.putString("desc", desc);
	}

	public static void setAuthorName(Bundle bundle, String authorName) {
		bundle.putString("authorName", authorName);
	}

	public static void setImageUrl(Bundle bundle, String desc) {
		bundle.putString("imageUrl", desc);
	}

	public static void setShowFavorite(Bundle bundle, boolean desc) {
		bundle.putBoolean("isShowPoiFavorite", desc);
	}

	public static void setGoalId(Bundle bundle, long desc) {
		bundle.putLong("goalId", desc);
	}

	public static void setGoalName(Bundle bundle, String desc) {
		bundle.putString("goalName", desc);
	}

	/**
	 * Rebuilds a URL so that every query value is URL-encoded in UTF-8 while the part up to and
	 * including '?' stays unchanged. Parameters are split on '&' and each is cut at its first '='.
	 * Example: "a?x=b c&y=1" becomes "a?x=b+c&y=1". A parameter without '=' gets an empty key and
	 * is encoded whole. The result is "" if UTF-8 is unavailable.
	 */
	private static String baseGeturlEncode(String urlStr) {
		StringBuffer stringBuffer = new StringBuffer();
		int index = urlStr.indexOf("?");
		stringBuffer.append(urlStr.substring(0, index + 1));
		String baseUrl = urlStr.substring(index + 1, urlStr.length());
		String[] contentParams = baseUrl.split("&");
		String result = "";
		try {
			for (int loop = 0; loop < contentParams.length; loop++) {
				String keyWords = contentParams[loop].substring(0,
						contentParams[loop].indexOf("=") + 1);
				String values = contentParams[loop].substring(
						contentParams[loop].indexOf("=") + 1,
						contentParams[loop].length());
				// The first parameter follows '?' directly; each later one is joined with '&'.
				if (loop == 0) {
					stringBuffer.append(String.format(keyWords + "%s",
							URLEncoder.encode(values, "UTF-8")));
				} else {
					stringBuffer.append(String.format("&" + keyWords + "%s",
							URLEncoder.encode(values, "UTF-8")));
				}
			}
			result = stringBuffer.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Stores the token, its expiry and the uid in the "com_weibo_sdk_android" preferences.
	 * readAccessToken and clear use the same file, so the three must keep the same file name and
	 * keys.
	 */
	public static void keepAccessToken(Context context,
			com.weibo.sdk.android.a_2 token, String uid) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.putString("uid", uid);
		editor.commit();
	}

	/**
	 * Rebuilds the saved login. When nothing is stored, the token is "", the expiry 0 and the user
	 * name "", so callers test those values rather than null.
	 */
	public static ShareAuth readAccessToken(Context context) {
		ShareAuth shareAuth = new ShareAuth();
		com.weibo.sdk.android.a_2 token = new com.weibo.sdk.android.a_2();
		SharedPreferences pref = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		shareAuth.weiboToken = token;
		shareAuth.userName = pref.getString("uid", "");
		return shareAuth;
	}

	/**
	 * Calls a public method, including an inherited one, on instance by name and parameter types.
	 * instance must not be null, because this path gives helper no class name to load. The result
	 * is cast unchecked to T, so a wrong type only fails at the caller's assignment.
	 */
	public static <T> T tryInvokeInstance(final Object instance,
			final String methodName,
			final Class<?>[] parameterTypes, final Object[] args) {
		return helper(instance, null, null, methodName,
				parameterTypes, args);
	}

	@SuppressWarnings("unchecked")
	private static <T> T helper(final Object instance, Class<?> klass,
                                String className, final String methodName,
                                final Class<?>[] parameterTypes,
                                final Object[] args) {
		// execute reflection steps:
		// get class of the instance, or load it by name
		// get method
		// invoke method
		try {
			Class<?> reflectedClass;
			// A live instance decides the class; without one the class is loaded by name and the
			// method must then be static, since invoke receives null.
			if (instance != null) {
				reflectedClass = instance.getClass();
			} else {
				reflectedClass = Class.forName(className);
			}
			// getMethod only finds public methods and needs an exact parameter-type match; boxing
			// is not applied.
			Method method = reflectedClass.getMethod(methodName, parameterTypes);
			return (T) method.invoke(instance, args);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes every entry in the login preference file, so a later readAccessToken returns the
	 * empty defaults.
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}

	public static void clickWebsite(f flurryAgent, String currentDest,
			String name, String appCurrentPage,
			String webSite) {
		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, appCurrentPage);
		currentDestinationName(parameter, currentDest);
		addPoiName(parameter, name);
		setTagEvent(flurryAgent, webSite, parameter);
	}

	/**
	 * Here the destination is added before the current page, but since both go into a map, the
	 * order does not change what is sent.
	 */
	public static void localAround(f flurryAgent, String currentDestName,
			String action, String currentPage, String appCurrentPage) {

		HashMap<String, String> attribute = getInstanceAttributes();
		currentDestinationName(attribute, currentDestName);
		current_Page(attribute, appCurrentPage);
		if (currentPage != null)
			addSourceName(attribute, currentPage);
		setTagEvent(flurryAgent, action, attribute);

	}

	/**
	 * Adds "current_page" only when the value has non-blank content.
	 */
	private static void current_Page(HashMap<String, String> attribute,
			String currentPage) {
		if (!HtmlTextUtils.isBlank(currentPage))
			attribute.put("current_page", currentPage);
	}

	public static void clickOneCoupon(f flurryAgent, String currentDest,
			String currentPoi, String couponName, String clickCoupon,
			String appCurrentPage) {
		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, appCurrentPage);
		currentDestinationName(parameter, currentDest);
		if (currentPoi != null)
			addSourceName(parameter, currentPoi);
		if (couponName != null)
			addCouponName(parameter, couponName);
		setTagEvent(flurryAgent, clickCoupon, parameter);

	}

	public static void clickCategory(f flurryAgent, String currentDest,
			String currentCell, String currentPage, String category) {
		HashMap<String, String> parameter = getInstanceAttributes();
		current_Page(parameter, currentPage);
		currentDestinationName(parameter, currentDest);
		addSourceName(parameter, currentCell);
		setTagEvent(flurryAgent, category, parameter);

	}

	public static void featureContentClickPoi(String currentDest,
			String subFeatureList, String entryPage, String action,
			f flurryAgent, String currentPage) {

		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, subFeatureList);
		if (entryPage != null)
			addPoiName(attribute, entryPage);
		setTagEvent(flurryAgent, action, attribute);

	}

	/**
	 * Adds "destination_name" only when the value is non-blank.
	 */
	private static void currentDestinationName(
			HashMap<String, String> attribute, String currentDest) {
		if (!HtmlTextUtils.isBlank(currentDest))
			attribute.put("destination_name", currentDest);
	}

	/**
	 * Adds "source_name" only when the value is non-blank.
	 */
	private static void addSourceName(HashMap<String, String> attribute,
			String currentPoi) {
		if (!HtmlTextUtils.isBlank(currentPoi))
			attribute.put("source_name", currentPoi);

	}

	private static void addPoiName(HashMap<String, String> attribute,
			String name) {
		attribute.put("poi_name", name);

	}

	public static void clickFilter(f flurryAgent, String currentDest,
			String appCurrentPage, String currentPage, String clickFilter) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, appCurrentPage);
		setTagEvent(flurryAgent, clickFilter, attribute);
	}

	public static void clickTransportRoute(f flurryAgent, String currentDest,
			String appCurrentPage, String lineNameList,
			String currentPage, String clickTransportRoute) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, appCurrentPage);
		addRouteName(attribute, lineNameList);
		setTagEvent(flurryAgent, clickTransportRoute, attribute);
	}

	public static void clickTransportButton(f flurryAgent, String currentDest,
			String appCurrentPage, String buttonName, String currentPage,
			String clickTransportButton) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, appCurrentPage);
		addStationName(attribute, buttonName);
		setTagEvent(flurryAgent, clickTransportButton, attribute);
	}

	private static void addRouteName(HashMap<String, String> attribute,
			String lineNameList) {
		attribute.put("route_name", lineNameList);
	}

	private static void addStationName(HashMap<String, String> attribute,
			String buttonName) {
		attribute.put("station_name", buttonName);
	}

	public static void clickMap(f flurryAgent, String currentDest,
			String appCurrentPage, String location, String currentPage) {

		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, appCurrentPage);
		setTagEvent(flurryAgent, location, attribute);

	}

	/**
	 * share_to is always added, even when method is null, while source and poi name are added only
	 * when non-null.
	 */
	public static void clickShare(f flurryAgent, String currentDest,
			String appCurrentPage, String featureName, String method,
			String shareButton, String currentPage) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		if (appCurrentPage != null)
			addSourceName(attribute, appCurrentPage);
		if (featureName != null)
			addPoiName(attribute, featureName);
		addShare(attribute, method);
		setTagEvent(flurryAgent, shareButton, attribute);

	}

	private static void addShare(HashMap<String, String> attribute,
			String method) {
		attribute.put("share_to", method);
	}

	public static void clickPoiList(f flurryAgent, String currentDest,
			String currentPage, String about) {

		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);

		setTagEvent(flurryAgent, about, attribute);

	}

	public static void clickWeiboLogin(f flurryAgent, String currentDest,
			String about, String sourcePage, String currentPage) {
		HashMap<String, String> attribute = getInstanceAttributes();
		currentDestinationName(attribute, currentDest);
		current_Page(attribute, currentPage);
		addSourceName(attribute, sourcePage);
		setTagEvent(flurryAgent, about, attribute);
	}

	private static HashMap<String, String> getInstanceAttributes() {
		return new HashMap<String, String>();
	}

	/**
	 * Argument-order variant that forwards to the public setTagEvent.
	 */
	private static void setTagEvent(String url, f flurryAgent,
			HashMap<String, String> attribute) {
		setTagEvent(flurryAgent, url, attribute);

	}

	/**
	 * The only place that calls flurryAgent.a with an event. A blank event name drops the whole
	 * event, attributes included. The map may be null, as the two-argument overload passes.
	 */
	public static void setTagEvent(f flurryAgent, String eventName, java.util.Map<String, String> attribute) {
		if (!HtmlTextUtils.isBlank(eventName))
			flurryAgent.a(eventName, attribute);
	}

	/**
	 * 将Int类型的一个变为byte数组,小字节序，低位在前
	 * 
	 * @return byte[]
	 * 
	 */
	public static byte[] intToByteArrayLH(int iSource) {
		// 每个int四个字节
		byte[] arrayDes = new byte[4];

		// Little-endian: byte i takes bits 8i to 8i+7, and the cast keeps only those low 8 bits.
		// Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}, and 258 gives {2, 1, 0, 0}.
		for (int i = 0; i < 4; i++) {
			// 增序
			arrayDes[i] = (byte) (iSource >> (i << 3));
		}

		return arrayDes;
	}

	/**
	 * AES in CBC mode with PKCS5 padding. The key string's bytes in the platform default charset
	 * become the key, so they must number 16, 24 or 32. The output is padded to the next multiple
	 * of 16, so 20 input bytes become 32. Returns null for a null key or any cipher failure, which
	 * is printed.
	 */
	public static byte[] encrypt(byte[] src, String key) {
		byte[] encrypted = null;
		if (key != null) {
			byte[] keyBytes = key.getBytes();
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// The IV is a fixed literal that decrypt repeats, so both sides must use the same
				// bytes or the first block comes out wrong.
				cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(
						"1234567890123456".getBytes()));
				encrypted = cipher.doFinal(src);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return encrypted;
	}

	/**
	 * Reverses encrypt only for a 16-character key taken as ASCII bytes. Any other length returns
	 * null with no error. A wrong key or damaged data usually fails the padding check, and that
	 * also returns null after printing.
	 */
	public static byte[] decrypt(byte[] src, String key) {
		byte[] ret = null;
		if (src != null && key != null) {
			try {
				if (key.length() == 16) {
					byte[] keyBytes = key.getBytes("ASCII");
					SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
					cipher.init(Cipher.DECRYPT_MODE, keySpec,
							new IvParameterSpec("1234567890123456".getBytes()));// 使用CBC模式，需要一个向量iv
					try {
						ret = cipher.doFinal(src);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 解析 config.cfg 中的 recentDest
	 * 
	 * @param context
	 * @return 将此解析后的对象返回
	 */
	public static PlaceRecord parserProduceXml(Context context) {

		// Reads assets/config.cfg and fills one PlaceRecord from the child elements of the first
		// recentDest element. Each child is matched by name against the Constants keys, and its
		// text sets one field. Parser and I/O errors give null. A missing recentDest, an empty
		// element, or a number that won't parse throws instead.
		try {
			InputStream inputStream = context.getAssets().open("config.cfg");
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			NodeList nodeList = factory.newDocumentBuilder().parse(inputStream)
					.getElementsByTagName("recentDest").item(0).getChildNodes();
			PlaceRecord record = new PlaceRecord();

			for (int i = 0, length = nodeList.getLength(); i < length; i++) {
				// Skipping non-element nodes drops the whitespace and comment nodes that sit
				// between the elements.
				if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					if (Constants.idKey.equals(nodeList.item(i).getNodeName())) {
						// getFirstChild is the element's text node; an element with no text makes
						// it null, and the call throws.
						record.startTime = Long.parseLong(nodeList.item(i)
								.getFirstChild().getNodeValue());

					} else if (Constants.parentDestKey.equals(nodeList.item(i)
							.getNodeName())) {
						record.endTime = Long.parseLong(nodeList.item(i)
								.getFirstChild().getNodeValue());
					}

					else if (Constants.nameChsKey.equals(nodeList.item(i)
							.getNodeName())) {

						record.title = nodeList.item(i).getFirstChild()
								.getNodeValue();
					} else if (Constants.nameEngKey.equals(nodeList.item(i)
							.getNodeName())) {

						record.address = nodeList.item(i).getFirstChild()
								.getNodeValue();
					} else if (Constants.imageKey.equals(nodeList.item(i)
							.getNodeName())) {
						record.phone = nodeList.item(i).getFirstChild()
								.getNodeValue();
					} else if (Constants.iconKey.equals(nodeList.item(i)
							.getNodeName())) {

						record.website = nodeList.item(i).getFirstChild()
								.getNodeValue();
					} else if (Constants.latKey.equals(nodeList.item(i)
							.getNodeName())) {
						record.latitude = Double.parseDouble(nodeList.item(i)
								.getFirstChild().getNodeValue());
					} else if (Constants.lonKey.equals(nodeList.item(i)
							.getNodeName())) {
						record.longitude = Double.parseDouble(nodeList.item(i)
								.getFirstChild().getNodeValue());
					} else if (Constants.categoryKey.equals(nodeList.item(i)
							.getNodeName())) {
						record.imageUrl = nodeList.item(i).getFirstChild()
								.getNodeValue();
					} else if (Constants.backgroundColorKey.equals(nodeList
							.item(i).getNodeName())) {
						record.note = nodeList.item(i).getFirstChild()
								.getNodeValue();
					} else if (Constants.hasCouponKey.equals(nodeList.item(i)
							.getNodeName())) {
						// Boolean.parseBoolean is true only for "true", ignoring case; any other
						// text gives false.
						record.isOpen = Boolean.parseBoolean(nodeList.item(i)
								.getFirstChild().getNodeValue());
					}
				}
			}
			return record;
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e2) {
			e2.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists the poi_dist_subtype rows for poiId by reading every column through
	 * readPoiDistSubtype. The statement and result set are closed here, but the connection from
	 * DbConnectionManager is left open.
	 */
	public static List<PoiDistSubtype> getSubtypeByPoiId(long poiId) throws SQLException {
		List<PoiDistSubtype> subtypes = new ArrayList<PoiDistSubtype>();
		String sql = "select * from poi_dist_subtype where poi_id="
                + poiId;
		java.sql.Connection conn = DbConnectionManager.getConnection();
		PreparedStatement pstmt = conn.prepareStatement(sql);
		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			PoiDistSubtype subtype = readPoiDistSubtype(rs);
			subtypes.add(subtype);
		}

		DbConnectionManager.closeResultSet(rs);
		DbConnectionManager.closeStatement(pstmt);

		 return subtypes;
	}
	/**
	 * Copies one row into a PoiDistSubtype; the cursor must already sit on a row.
	 */
	public static PoiDistSubtype readPoiDistSubtype(ResultSet resultSet) throws SQLException {
		PoiDistSubtype subtype = new PoiDistSubtype();
		subtype.id = resultSet.getInt("id");
		subtype.poiId = resultSet.getLong("poi_id");
		subtype.uiName = resultSet.getString("ui_name");
		subtype.xyzName = resultSet.getString("xyz_name");
		subtype.type = resultSet.getInt("type");
		subtype.sequence = resultSet.getInt("sequence");

		return subtype;
	}

	/**
	 * Runs two queries on the shared connection. The first reads the root poi row through
	 * PoiRowMapper, but its result is not kept. The second lists that poi's top-level cells
	 * (parent_id 0, type at most 13) in sequence order. For each cell it runs hasFeatureForCell,
	 * one extra query per cell.
	 */
	public static List<Cell> getCellsByRootPoiId(long rootPoiId) throws SQLException {
		List<Cell> cells = new ArrayList<Cell>();

		java.sql.Connection conn = DbConnectionManager.getConnection();
		PreparedStatement pstmt = conn.prepareStatement("select * from poi where id=?");
		pstmt.setLong(1, rootPoiId);

		ResultSet rs = pstmt.executeQuery();
		if (rs.next()) {
			PoiRowMapper.mapPoiMarkBean(rs);
		}

		DbConnectionManager.closeResultSet(rs);
		DbConnectionManager.closeStatement(pstmt);

		pstmt = conn.prepareStatement("select * from cell where poi_id=? and parent_id=? and type <= ? order by sequence");
		pstmt.setLong(1, rootPoiId);
		pstmt.setInt(2, 0);
		pstmt.setInt(3, 13);

		rs = pstmt.executeQuery();
		while (rs.next()) {
			Cell cell = CellRowMapper.mapCell(rs);
			cell.hasFeature = hasFeatureForCell(cell);
			// Cells named "搜索" are dropped from the list. A null name would throw here.
			if (!cell.name.equals("搜索")) {
				cells.add(cell);
			}
		}

		DbConnectionManager.closeResultSet(rs);
		DbConnectionManager.closeStatement(pstmt);

		return cells;
	}

	/**
	 * Only null and "" count as empty; whitespace does not.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.equals("");

	}

	/**
	 * Returns 1 when the cell has at least one child of type 4, otherwise 0. count(*) yields
	 * exactly one row, so the loop runs once.
	 */
	public static int hasFeatureForCell(Cell cell) throws SQLException {
		PreparedStatement statement = DbConnectionManager.getConnection().prepareStatement("select count(*) from cell where type=4 and parent_id=?");

		statement.setLong(1, cell.id);

		int count = 0;

		ResultSet resultSet = statement.executeQuery();
		while (resultSet.next()) {
			count = resultSet.getInt(1);
			if (count > 0) {
				DbConnectionManager.closeResultSet(resultSet);
				DbConnectionManager.closeStatement(statement);
				return 1;
			}
		}

		DbConnectionManager.closeResultSet(resultSet);
		DbConnectionManager.closeStatement(statement);

		return 0;
	}

	/**
	 * 根据父级CellId获取全部子Cell
	 * @param parentCellId
	 * @return
     * @throws SQLException
     */
	public static List<Cell> getCellsByParentCellId(int parentCellId) throws SQLException {
		// Children of a cell in sequence order, limited to type at most 13. Unlike
		// getCellsByRootPoiId it keeps every name and does not set hasFeature.
		List<Cell> cells = new ArrayList<Cell>();

		java.sql.Connection conn = DbConnectionManager.getConnection();
		PreparedStatement pstmt = conn.prepareStatement("select * from cell where parent_id=? and type<=? order by sequence");

		pstmt.setInt(1, parentCellId);
		pstmt.setInt(2, 13);

		ResultSet rs = pstmt.executeQuery();
		while (rs.next()) {
			Cell cell = CellRowMapper.mapCell(rs);
			cells.add(cell);
		}
		DbConnectionManager.closeResultSet(rs);
		DbConnectionManager.closeStatement(pstmt);

		return cells;
	}

	/**
	 * 根据FeatureId查询Cell
	 * @param featureId
	 * @return
     * @throws SQLException
     */
	public static Cell getCellsByFeatureId(long featureId) throws SQLException {
		// Returns the first cell whose content_id matches, or null when none does.
		Cell cell = null;

		java.sql.Connection conn = DbConnectionManager.getConnection();
		PreparedStatement pstmt = conn.prepareStatement("select * from cell where content_id=?");
		pstmt.setLong(1, featureId);

		ResultSet rs = pstmt.executeQuery();
		if (rs.next()) {
			cell = CellRowMapper.mapCell(rs);
		}

		DbConnectionManager.closeResultSet(rs);
		DbConnectionManager.closeStatement(pstmt);
		return cell;
	}

	/**
	 * Builds a 16-character key from selected terms of a Fibonacci-like
	 * sequence starting with 1, 3.
	 */
	public static String createKey() {
		// Entries are matched in order, so they must ascend. step ends at 41, so entries of 42 and
		// above are never matched, and next stays inside the array.
		int[] indexes = {1, 3, 5, 7, 12, 16, 20, 24, 27, 35, 39, 42, 47};
		int previous = 1;
		int current = 3;
		int step = 0;
		int next = 0;
		String key = "";
		while (step < 42) {
			int sum = previous + current;
			if (step == indexes[next]) {
				key = key + sum;
				next++;
			}
			step++;
			previous = current;
			current = sum;
		}
		int length = key.length();
		// Keeps only the last 16 characters of the concatenated digits, the length decrypt
		// requires.
		return key.substring(length - 16, length);
	}

	/**
	 * Inserts "_400" before the last dot: "img/a.jpg" becomes "img/a_400.jpg". A name without a
	 * dot makes lastIndexOf -1 and substring throws, and a null name throws as well.
	 */
	public static String getImageName_400(String imageName) {
		String trimmed = imageName.trim();
		int lastIndexOf = trimmed.lastIndexOf(".");
		String suffix = trimmed.substring(lastIndexOf, trimmed.length());
		return trimmed.substring(0, lastIndexOf) + "_400" + suffix;
	}

	/**
	 * Sends the exception to logger.a and then prints its stack trace.
	 */
	public static void outException(Exception e, i logger) {
		logger.a(e);
		e.printStackTrace();
	}

	/**
	 * Section code of a row: the character code of the label's first letter, taken as is with no
	 * upper-casing.
	 */
	public static int getSectionForPosition(int position, List<CountryPoiLabel> list) {
		return list.get(position).label.charAt(0);
	}

	/**
	 * Synchronized on the class, so database closes from different threads don't overlap.
	 */
	public static synchronized void coloseDatabase(SQLiteDatabase database) {
		com.brimeto.util.AppUtils.closeDatabase(database);
	}

	public static PoiLink TransPoiLink(PoiLinkRow row) {
		PoiLink link = new PoiLink();
		link.id = row.getPoiId();
		link.nameEng = row.getNameEng();
		link.nameChs = row.getNameChs();
		link.category = row.getCategory();
		link.parentDest = row.getParentDest();
		return link;
	}

	public static <T> boolean isEmpty(List<T> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * Index of the first label whose upper-cased first letter equals section, or -1. Example:
	 * section 'B' against labels "apple", "banana" gives 1.
	 */
	public static int getPositionForSection(int section, List<CountryPoiLabel> list) {
		for (int index = 0; index < list.size(); index++) {
			if (list.get(index).label.toUpperCase().charAt(0) == section) {
				return index;
			}
		}
		return -1;
	}

	public static void setKey(Bundle bundle, String key) {
		bundle.putString("key", key);
	}

	/**
	 * Closes the cursor only when AppUtils.isCursorClosed says it is still open; synchronized like
	 * coloseDatabase.
	 */
	public static synchronized void coloseCursor(Cursor cursor) {
		if (!com.brimeto.util.AppUtils.isCursorClosed(cursor)) {
			cursor.close();
		}
	}

	/**
	 * Like getImageName_400 with "_720", but a null or blank name returns "" instead of throwing.
	 */
	public static String getImageName_720(String imageName) {
		String result;
		if (HtmlTextUtils.isBlank(imageName)) {
			result = "";
		} else {
			String trimmed = imageName.trim();
			int lastIndexOf = trimmed.lastIndexOf(".");
			String suffix = trimmed.substring(lastIndexOf, trimmed.length());
			result = trimmed.substring(0, lastIndexOf) + "_720" + suffix;
		}
		return result;
	}

	/**
	 * Encrypts the UTF-8 body with the key from android.support.v4.b.a_2.b(), posts it, and reads
	 * up to about 10 MB of reply. The reply must carry an Enc-Length header; a missing or
	 * non-numeric value throws NumberFormatException. The connection is not disconnected here,
	 * unlike the binary overload.
	 */
	public static Object echoToServer(String url, String content) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(Constants.serverUrl + url).openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.addRequestProperty("Content-type", "multipart/form-data");
		conn.setRequestProperty("APP_VERSION", "1.0.1");
		byte[] encrypted = encrypt(content.getBytes("UTF-8"), android.support.v4.b.a_2.b());
		// Content-Length matches the encrypted length, so the body must be written exactly once.
		conn.addRequestProperty("Content-Length", "" + encrypted.length);
		OutputStream outputStream = conn.getOutputStream();
		DataOutputStream dataStream = new DataOutputStream(outputStream);
		dataStream.write(encrypted);
		dataStream.flush();
		dataStream.close();
		outputStream.close();
		InputStream inputStream = conn.getInputStream();
		byte[] response = readAllBytes(inputStream);
		inputStream.close();
		// only the first Enc-Length bytes of the response are encrypted payload
		int encLength = Integer.valueOf(conn.getHeaderField("Enc-Length"));
		if (encLength < 0 || encLength > response.length) {
			throw new IOException("Invalid Enc-Length: " + encLength);
		}
		byte[] payload = new byte[encLength];
		// Example: a 100-byte reply with Enc-Length 64 decrypts bytes 0 to 63 and ignores the
		// rest.
		System.arraycopy(response, 0, payload, 0, encLength);
		byte[] decrypted = decrypt(payload, android.support.v4.b.a_2.b());
		return new String(decrypted, "UTF-8");
	}

	/**
	 * Prefers the GPS fix unless the network fix is more than 20 seconds newer. Example: network
	 * time 100000 ms and GPS 85000 ms gives GPS, because 100000 ≤ 105000. A GPS time of 70000
	 * gives network. A null manager, or no fix from either provider, returns null.
	 */
	public static Location getLastKnownLocation(LocationManager manager) {
		Location location;
		if (manager == null) {
			location = null;
		} else {
			Location gpsLocation = manager.getLastKnownLocation("gps");
			location = manager.getLastKnownLocation("network");
			if (gpsLocation != null) {
				if (location == null) {
					location = gpsLocation;
				} else if (location.getTime() <= gpsLocation.getTime() + 20000L) {
					location = gpsLocation;
				}
			}
		}
		return location;
	}

	/**
	 * A name without '_' is returned unchanged. With Constants.zipNameTag present, the second
	 * '_'-separated part is used. Otherwise everything before the first '_' is used, so
	 * "123_map.zip" gives "123".
	 */
	public static String getUnzipFileName(String fileName) {
		if (fileName.contains("_")) {
			if (fileName.contains(Constants.zipNameTag)) {
				String[] parts = fileName.split("_");
				Log.e("tag", "split " + parts[1]);
				fileName = parts[1];
			} else {
				fileName = fileName.substring(0, fileName.indexOf("_"));
			}
		}
		return fileName;
	}

	/**
	 * Builds an SQL IN list: each element's String.valueOf is single-quoted, with inner quotes
	 * doubled, and the items are comma-joined inside parentheses. Example: [1, "O'K"] gives
	 * ('1','O''K'). An empty or null list gives "(0)", so the IN clause stays valid.
	 */
	public static <E> String getListSqlCloud(List<E> list) {
		StringBuffer buffer = new StringBuffer();
		String result;
		if (isEmpty(list)) {
			result = "(0)";
		} else {
			for (int index = 0; index < list.size(); index++) {
				buffer.append("'" + String.valueOf(list.get(index)).replace("'", "''") + "',");
			}
			// Removes the trailing comma left by the last item.
			result = "(" + buffer.toString().substring(0, buffer.length() - 1) + ")";
		}
		return result;
	}

	public static <T> boolean isNotEmpty(List<T> list) {
		return !isEmpty(list);
	}

	public static Intent makeMainActivity(ComponentName name) {
		return Intent.makeMainActivity(name);
	}

	public static CouponItem readCouponItem(ResultSet resultSet) throws SQLException {
		CouponItem item = new CouponItem();
		item.id = resultSet.getInt("id");
		item.type = resultSet.getInt("type");
		item.title = resultSet.getString("title");
		item.logoImage = resultSet.getString("logo_image");
		return item;
	}

	/**
	 * Cancels the download whose target is the zip path of map id through
	 * DownloadInfo.cancelDownload; the name aside, this method deletes nothing itself.
	 */
	public static void findFileAlsoDeleteFile(long id, DownloadBinder binder, Context context) {
		DownloadInfo.cancelDownload(context, MapFileUtils.getZipPath(id), binder);
	}

	/**
	 * Scans a text file in the destination's image folder. For each line containing "<string>" it
	 * splits on that tag and keeps the first character of each non-empty part, so the last such
	 * part in the file wins. Example: "<string>Beijing</string>" gives "B". A missing file returns
	 * null; on an error the value found so far is returned.
	 */
	public static String domParse(Context context, long destId, String fileName) {
		String result = null;
		String path = ImageStorage.getImageDir(context, destId).concat(fileName);
		File file = new File(path);
		if (file.exists()) {
			try {
				FileInputStream stream = new FileInputStream(file);
				InputStreamReader reader = new InputStreamReader(stream);
				BufferedReader bufferedReader = new BufferedReader(reader);
				while (true) {
					String line = bufferedReader.readLine();
					if (line == null) {
						break;
					}
					if (line.contains("<string>")) {
						String[] parts = line.split("<string>");
						for (int index = 0; index < parts.length; index++) {
							String part = parts[index];
							// A part of only spaces passes this check, but trim leaves it empty
							// and substring throws, which the catch absorbs.
							if (part.length() > 0) {
								result = part.trim().substring(0, 1);
							}
						}
					}
				}
				reader.close();
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Appends a short class tag plus '{' and the identity hash in hex, such as "Foo{1b6d3586", and
	 * leaves the closing brace to the caller. getSimpleName is empty for anonymous classes, so the
	 * full name is cut after its last '.'.
	 */
	public static void buildShortClassTag(Object object, StringBuilder builder) {
		if (object == null) {
			builder.append("null");
		} else {
			String simpleName = object.getClass().getSimpleName();
			if (simpleName == null || simpleName.length() <= 0) {
				simpleName = object.getClass().getName();
				int lastIndexOf = simpleName.lastIndexOf('.');
				if (lastIndexOf > 0) {
					lastIndexOf++;
					simpleName = simpleName.substring(lastIndexOf);
				}
			}
			builder.append(simpleName);
			builder.append('{');
			builder.append(Integer.toHexString(System.identityHashCode(object)));
		}
	}

	/**
	 * Like getPositionForSection, but when no label starts with section it tries each earlier
	 * letter down to 'A' (65). Example: section 'D' with labels starting A, B, E returns the first
	 * 'B' row. Returns 0 when nothing matches.
	 */
	public static int getPosition(int section, List<CountryPoiLabel> list) {
		for (int index = 0; index < list.size(); index++) {
			if (list.get(index).label.toUpperCase().charAt(0) == section) {
				return index;
			}
		}
		// fall back to the nearest earlier letter down to 'A'
		for (; section >= 65; section--) {
			for (int index = 0; index < list.size(); index++) {
				if (list.get(index).label.toUpperCase().charAt(0) == section) {
					return index;
				}
			}
		}
		return 0;
	}

	/**
	 * Passes all five arguments unchanged to a new H.
	 */
	public static com.flurry.a.b.a.d.g.b.e<?> indexedListSerializer(com.flurry.a.b.a.g.a_2 elementType,
			boolean staticTyping, com.flurry.a.b.a.d.T typeSerializer, e_2 property,
			y<Object> valueSerializer) {
		return new H(elementType, staticTyping, typeSerializer, property, valueSerializer);
	}

	/**
	 * Maps one coupon row. Dates lose the "00:00:00.0" time text and have '-' replaced by '.'. A
	 * value of the form yyyy-MM-dd 00:00:00.0 becomes yyyy.MM.dd followed by the space left before
	 * the time. A null date becomes "".
	 */
	public static Coupon read(ResultSet resultSet) throws SQLException {
		Coupon coupon = new Coupon();
		coupon.id = resultSet.getInt("id");
		coupon.rootPoiId = resultSet.getLong("root_poi_id");
		coupon.type = resultSet.getInt("type");
		coupon.title = resultSet.getString("title");
		coupon.shortDesc = resultSet.getString("short_desc");
		coupon.functionDesc = resultSet.getString("function_desc");
		coupon.conditionDesc = resultSet.getString("condition_desc");
		coupon.logoImage = resultSet.getString("logo_image");
		coupon.displayImage = resultSet.getString("display_image");
		coupon.printFile = resultSet.getString("print_file");
		String startTime = resultSet.getString("start_time");
		// replaceAll treats its first argument as a regex, so the '.' in "00:00:00.0" matches any
		// character.
		coupon.startTime = startTime == null ? "" : startTime.replaceAll("00:00:00.0", "").replaceAll("-", ".");
		String endTime = resultSet.getString("end_time");
		coupon.endTime = endTime == null ? "" : endTime.replaceAll("00:00:00.0", "").replaceAll("-", ".");
		coupon.sequence = resultSet.getInt("sequence");
		return coupon;
	}

	/**
	 * Like getListSqlCloud but with no quote escaping; Integer text never contains a quote. Empty
	 * gives "(0)", and [3, 5] gives ('3','5').
	 */
	public static String getIntListSqlCloud(List<Integer> list) {
		StringBuffer buffer = new StringBuffer();
		String result;
		if (isEmpty(list)) {
			result = "(0)";
		} else {
			for (int index = 0; index < list.size(); index++) {
				buffer.append("'" + String.valueOf(list.get(index)) + "',");
			}
			result = "(" + buffer.toString().substring(0, buffer.length() - 1) + ")";
		}
		return result;
	}

	private static void addFeatureName(HashMap<String, String> attribute,
			String feature) {
		attribute.put("feature_name", feature);
	}

	/**
	 * True when the object is non-null and its toString() is not "".
	 */
	public static boolean isNotEmpty(Object object) {
		return object != null && !isEmpty(object.toString());
	}

	/**
	 * Plain concatenation: the path is appended to Constants.resourceUrl with no separator added.
	 */
	public static String montageUrl(String path) {
		return Constants.resourceUrl + path;
	}

	/**
	 * Prints the message and the stack trace to standard error; a null throwable throws at
	 * printStackTrace.
	 */
	public static void reportFailure(String message, Throwable e) {
		System.err.println(message);
		System.err.println("Reported exception:");
		e.printStackTrace();
	}

	public static com.flurry.a.b.a.d.g.b.e<?> collectionSerializer(com.flurry.a.b.a.g.a_2 elementType,
			boolean staticTyping, com.flurry.a.b.a.d.T typeSerializer, e_2 property,
			y<Object> valueSerializer) {
		return new com.flurry.a.b.a.d.g.b.d(elementType, staticTyping, typeSerializer, property, valueSerializer);
	}

	/**
	 * Treats null, "" and the literal "all" as no filter; isNotEmptyCloudAll is its exact
	 * negation.
	 */
	public static boolean isEmptyCloudAll(String value) {
		return value == null || value.equals("") || value.equals("all");
	}

	public static void reportFailure(String message) {
		System.err.println("SLF4J: " + message);
	}

	/**
	 * Lists coupons for the root poi whose end_time is not before now. The current time is
	 * formatted as yyyy-MM-dd HH:mm:ss.S, so the comparison works only when end_time is stored as
	 * date text in that same order.
	 */
	public static List<CouponItem> getDestCouponItems(long rootPoiId) throws SQLException {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
		PreparedStatement pstmt = DbConnectionManager.getConnection()
				.prepareStatement("select * from coupon  where root_poi_id=? and end_time >= ?");
		pstmt.setLong(1, rootPoiId);
		pstmt.setString(2, now);
		ResultSet rs = pstmt.executeQuery();
		ArrayList<CouponItem> items = new ArrayList<CouponItem>();
		while (rs.next()) {
			CouponItem item = new CouponItem();
			item.id = rs.getInt("id");
			item.type = rs.getInt("type");
			item.title = rs.getString("title");
			item.logoImage = rs.getString("logo_image");
			items.add(item);
		}
		rs.close();
		pstmt.close();
		return items;
	}

	/**
	 * Like getIntListSqlCloud but without parentheses, and the empty case gives "0"; the caller
	 * supplies the IN (...) around it, as getPoiCoupons expects.
	 */
	public static String getIntListSql(List<Integer> list) {
		StringBuffer buffer = new StringBuffer();
		String result;
		if (isEmpty(list)) {
			result = "0";
		} else {
			for (int index = 0; index < list.size(); index++) {
				buffer.append("'" + String.valueOf(list.get(index)) + "',");
			}
			result = buffer.toString().substring(0, buffer.length() - 1);
		}
		return result;
	}

	private static void addCouponName(HashMap<String, String> attribute,
			String couponName) {
		attribute.put("coupon_name", couponName);
	}

	public static com.flurry.a.b.a.d.g.b.e<?> iteratorSerializer(com.flurry.a.b.a.g.a_2 elementType,
			boolean staticTyping, com.flurry.a.b.a.d.T typeSerializer, e_2 property) {
		return new I(elementType, staticTyping, typeSerializer, property);
	}

	public static void isFavorte(Bundle bundle, boolean isFavorite) {
		bundle.putBoolean("isFavorite", isFavorite);
	}

	public static boolean isNotEmptyCloudAll(String value) {
		return value != null && !value.equals("") && !value.equals("all");
	}

	/**
	 * Returns the section code of each letter at the first row where it appears. The list must be
	 * sorted by label for each letter to appear once. Example: labels "Aa", "Ab", "B" give [65,
	 * 66]. Each row calls getPositionForSection, so the cost grows with the square of the list
	 * size.
	 */
	public static List<Integer> countryData(List<CountryPoiLabel> list) {
		List<Integer> sections = new ArrayList<Integer>();
		int size = list.size();
		for (int index = 0; index < size; index++) {
			int section = getSectionForPosition(index, list);
			if (index == getPositionForSection(section, list)) {
				sections.add(Integer.valueOf(section));
			}
		}
		return sections;
	}

	public static com.flurry.a.b.a.d.g.b.e<?> iterableSerializer(com.flurry.a.b.a.g.a_2 elementType,
			boolean staticTyping, com.flurry.a.b.a.d.T typeSerializer, e_2 property) {
		return new l(elementType, staticTyping, typeSerializer, property);
	}

	/**
	 * Copies one route_link row, columns by name, into a RouteLink; the cursor must already sit on
	 * a row.
	 */
	public static RouteLink readRouteLink(ResultSet resultSet) throws SQLException {
		RouteLink link = new RouteLink();
		link.id = resultSet.getInt("id");
		link.nameChs = resultSet.getString("name_chs");
		link.nameEng = resultSet.getString("name_eng");
		link.nameLocal = resultSet.getString("name_local");
		link.type = resultSet.getString("type");
		link.color = resultSet.getString("color");
		link.directionName = resultSet.getString("direction_name");
		link.direction = resultSet.getInt("direction");
		return link;
	}

	public static y<?> enumSetSerializer(com.flurry.a.b.a.g.a_2 enumType, e_2 property) {
		return new com.flurry.a.b.a.d.g.b.i(enumType, property);
	}

	/**
	 * Same as getListSqlCloud but calls toString directly, so a null element throws instead of
	 * producing 'null'.
	 */
	public static String getStringListSqlCloud(List<String> list) {
		StringBuffer buffer = new StringBuffer();
		String result;
		if (isEmpty(list)) {
			result = "(0)";
		} else {
			for (int index = 0; index < list.size(); index++) {
				buffer.append("'" + list.get(index).toString().replace("'", "''") + "',");
			}
			result = "(" + buffer.toString().substring(0, buffer.length() - 1) + ")";
		}
		return result;
	}

	/**
	 * Rounds the division up: 7 items at 3 per line give 3 lines, and 6 give 2. A perLine of 0
	 * throws.
	 */
	public static int getCountLine(int perLine, int count) {
		int lines = count / perLine;
		return count % perLine != 0 ? lines + 1 : lines;
	}

	/**
	 * Scans letters after section, stopping before 'Z' (90), and returns the row of the first one
	 * found. If none is found it returns the incoming section value itself, not an index.
	 */
	public static int getNextPosition(int section, List<CountryPoiLabel> list) {
		for (int letter = section + 1; letter < 90; letter++) {
			int size = list.size();
			for (int index = 0; index < size; index++) {
				if (list.get(index).label.toUpperCase().charAt(0) == letter) {
					section = index;
					return section;
				}
			}
		}
		return section;
	}

	/**
	 * Same element-to-field mapping as parserProduceXml, but it reads from a given stream and lets
	 * every parse and I/O exception propagate instead of returning null.
	 */
	private static PlaceRecord paseProduceCfg(InputStream inputStream) throws IOException,
			ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setIgnoringElementContentWhitespace(true);
		NodeList nodeList = factory.newDocumentBuilder().parse(inputStream)
				.getElementsByTagName("recentDest").item(0).getChildNodes();
		PlaceRecord record = new PlaceRecord();
		for (int i = 0, length = nodeList.getLength(); i < length; i++) {
			if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				if (Constants.idKey.equals(nodeList.item(i).getNodeName())) {
					record.startTime = Long.parseLong(nodeList.item(i).getFirstChild().getNodeValue());
				} else if (Constants.parentDestKey.equals(nodeList.item(i).getNodeName())) {
					record.endTime = Long.parseLong(nodeList.item(i).getFirstChild().getNodeValue());
				} else if (Constants.nameChsKey.equals(nodeList.item(i).getNodeName())) {
					record.title = nodeList.item(i).getFirstChild().getNodeValue();
				} else if (Constants.nameEngKey.equals(nodeList.item(i).getNodeName())) {
					record.address = nodeList.item(i).getFirstChild().getNodeValue();
				} else if (Constants.imageKey.equals(nodeList.item(i).getNodeName())) {
					record.phone = nodeList.item(i).getFirstChild().getNodeValue();
				} else if (Constants.iconKey.equals(nodeList.item(i).getNodeName())) {
					record.website = nodeList.item(i).getFirstChild().getNodeValue();
				} else if (Constants.latKey.equals(nodeList.item(i).getNodeName())) {
					record.latitude = Double.parseDouble(nodeList.item(i).getFirstChild().getNodeValue());
				} else if (Constants.lonKey.equals(nodeList.item(i).getNodeName())) {
					record.longitude = Double.parseDouble(nodeList.item(i).getFirstChild().getNodeValue());
				} else if (Constants.categoryKey.equals(nodeList.item(i).getNodeName())) {
					record.imageUrl = nodeList.item(i).getFirstChild().getNodeValue();
				} else if (Constants.backgroundColorKey.equals(nodeList.item(i).getNodeName())) {
					record.note = nodeList.item(i).getFirstChild().getNodeValue();
				} else if (Constants.hasCouponKey.equals(nodeList.item(i).getNodeName())) {
					record.isOpen = Boolean.parseBoolean(nodeList.item(i).getFirstChild().getNodeValue());
				}
			}
		}
		return record;
	}

	/**
	 * Reads id but discards it; coupon_id goes into sequence and poi_id into id, the same mapping
	 * getPoiCoupons uses.
	 */
	public static IdRef readPoiCoupon(ResultSet resultSet) throws SQLException {
		IdRef row = new IdRef();
		resultSet.getInt("id");
		row.sequence = resultSet.getInt("coupon_id");
		row.id = resultSet.getLong("poi_id");
		return row;
	}

	/**
	 * Chinese name, else English when the Chinese one is blank; null for a null link.
	 */
	public static String getRouteLinkName(RouteLink link) {
		if (link == null)
			return null;
		String name = link.nameChs;
		if (HtmlTextUtils.isBlank(name))
			name = link.nameEng;
		return name;
	}

	/**
	 * Reads in 1 KB chunks until end of stream. It stops early once 10 MB are collected, so the
	 * result can exceed that by at most one partial chunk. The stream is not closed here.
	 */
	public static byte[] readAllBytes(InputStream stream) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read = stream.read(buffer);
		int total = 0;
		for (; read >= 0; read = stream.read(buffer)) {
			// read can return 0 without reaching the end; those calls are skipped and reading
			// continues.
			if (read > 0) {
				output.write(buffer, 0, read);
				total += read;
				// stop reading after 10 MB
				if (total >= 10485760) {
					return output.toByteArray();
				}
			}
		}
		return output.toByteArray();
	}

	public static PoiStation readPoiStation(ResultSet resultSet) throws SQLException {
		PoiStation station = new PoiStation();
		station.desc = resultSet.getString("description");
		return station;
	}

	/**
	 * Like the two-argument echoToServer, but the raw binaryData bytes follow the encrypted body
	 * unencrypted, and the connection is always disconnected in finally. Example: 48 encrypted
	 * bytes plus 1000 binary bytes give Content-Length 1048. The reply is split and decrypted as
	 * in the other overload.
	 */
	public static Object echoToServer(String url, String content, BinaryData binaryData) throws IOException {
		HttpURLConnection conn = null;
		try {
			conn = getConnection(url, binaryData);
			byte[] encrypted = encrypt(content.getBytes("UTF-8"), android.support.v4.b.a_2.b());
			conn.addRequestProperty("Content-Length",
					"" + (binaryData != null ? encrypted.length + binaryData.datas.length : encrypted.length));
			OutputStream outputStream = conn.getOutputStream();
			DataOutputStream dataStream = new DataOutputStream(outputStream);
			dataStream.write(encrypted);
			// Order matters: the server expects the encrypted part first; the BinaryData-Length
			// header from getConnection tells where the binary tail starts.
			if (binaryData != null) {
				dataStream.write(binaryData.datas);
			}
			dataStream.flush();
			dataStream.close();
			outputStream.close();
			InputStream inputStream = conn.getInputStream();
			byte[] response = readAllBytes(inputStream);
			inputStream.close();
			int encLength = Integer.valueOf(conn.getHeaderField("Enc-Length"));
			if (encLength < 0 || encLength > response.length) {
				throw new IOException("Invalid Enc-Length: " + encLength);
			}
			byte[] payload = new byte[encLength];
			System.arraycopy(response, 0, payload, 0, encLength);
			byte[] decrypted = decrypt(payload, android.support.v4.b.a_2.b());
			return new String(decrypted, "UTF-8");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Chinese name, else English when the Chinese one is blank; null for a null mark. getCountry
	 * forwards here.
	 */
	public static String getDestinationName(PoiMark mark) {
		if (mark == null)
			return null;
		String name = mark.nameChs;
		if (HtmlTextUtils.isBlank(name))
			name = mark.nameEng;
		return name;
	}

	public static String getCountry(PoiMark mark) {
		return getDestinationName(mark);
	}

	/**
	 * Same fallback for CountryInfo's poiNameChs and poiNameEng fields.
	 */
	public static String getDestinationName(CountryInfo country) {
		if (country == null)
			return null;
		String name = country.poiNameChs;
		if (HtmlTextUtils.isBlank(name))
			name = country.poiNameEng;
		return name;
	}

	public static void setCountryId(Bundle bundle, long countryId) {
		bundle.putLong("countryId", countryId);
	}

	/**
	 * couponIds is placed between the parentheses as it stands, so it must already be a
	 * comma-separated list such as getIntListSql returns. An empty string makes the SQL invalid.
	 * Each row becomes an IdRef with sequence = coupon_id and id = poi_id.
	 */
	public static List<IdRef> getPoiCoupons(String couponIds, Connection conn) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement("select * from poi_coupon where coupon_id in (" + couponIds
				+ ")");
		ResultSet rs = pstmt.executeQuery();
		ArrayList<IdRef> rows = new ArrayList<IdRef>();
		while (rs.next()) {
			IdRef row = new IdRef();
			rs.getInt("id");
			row.sequence = rs.getInt("coupon_id");
			row.id = rs.getLong("poi_id");
			rows.add(row);
		}
		rs.close();
		pstmt.close();
		return rows;
	}

	public static String getDeviceId() {
		return com.flurry.android.a.a_2.a;
	}

	public static void setDesktop(Bundle bundle, CountryInfo desktop) {
		bundle.putSerializable("desktop", desktop);
	}

	public static String getVersion() {
		return com.flurry.android.a.a_2.c;
	}

	public static void clickDestination(f flurryAgent, String eventName,
			String currentPage, String currentDest, String sourceName) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, sourceName);
		setTagEvent(flurryAgent, eventName, attribute);
	}

	/**
	 * Runs a request on a new Apache client with the same 6-second connect timeout and 6000-byte
	 * socket buffer as breakPointUnStandard.
	 */
	private static HttpResponse doExecute(HttpRequestBase request) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 6000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 6000);
		return httpClient.execute(request);
	}

	public static void clickCoupon(f flurryAgent, String currentDest,
			String couponName, String currentPage, String sourceName,
			String eventName) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		currentDestinationName(attribute, currentDest);
		addSourceName(attribute, sourceName);
		addCouponName(attribute, couponName);
		setTagEvent(flurryAgent, eventName, attribute);
	}

	public static void clickOnlyWifi(f flurryAgent, String eventName,
			String currentPage) {
		HashMap<String, String> attribute = getInstanceAttributes();
		current_Page(attribute, currentPage);
		setTagEvent(flurryAgent, eventName, attribute);
	}

	/**
	 * Device identity string: "2|" followed by the MAC address as a decimal
	 * number and further device fields, separated by "|".
	 */
	public static String getDeviceFingerprint(Context context) {
		// Colons are removed and the hex digits are parsed base 16, then written in decimal. A
		// null or empty MAC is appended as it is ("null" or empty), with no parsing.
		String mac = com.brimeto.util.AppUtils.getMacAddress2(context);
		return "2|" + (!TextUtils.isEmpty(mac) ? String.valueOf(Long.parseLong(mac.replaceAll(":", ""), 16)) : mac)
				+ "|" + DeviceInfo.getImei(context) + "|" + DeviceInfo.getImsi(context) + "|"
				+ DeviceInfo.getAndroidId(context) + "|" + DeviceInfo.getModel(context) + "|"
				+ DeviceInfo.getOsVersion(context);
	}

	/**
	 * MD5 of data as 32 lowercase hex characters, two per byte, high nibble first. Returns null if
	 * the digest is unavailable; the exception is swallowed.
	 */
	public static String getMessageDigest(byte[] data) {
		char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		String result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(data);
			byte[] hash = digest.digest();
			int length = hash.length;
			char[] hex = new char[length << 1];
			int pos = 0;
			for (int index = 0; index < length; index++) {
				byte b = hash[index];
				// The byte is sign-extended to int before the shift, and the 0xf mask keeps only
				// the high nibble. For byte 0xAB (-85) this gives 'a', and the next line gives
				// 'b'.
				hex[pos++] = hexDigits[b >>> 4 & 0xf];
				hex[pos++] = hexDigits[b & 0xf];
			}
			result = new String(hex);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Flattens the message into a Bundle under "_wxobject_" keys. When a media object is present,
	 * its class name is stored under the identifier key and the object writes its own fields into
	 * the same Bundle through serialize.
	 */
	public static Bundle toBundle(WXMediaMessage message) {
		Bundle bundle = new Bundle();
		bundle.putInt("_wxobject_sdkVer", message.sdkVer);
		bundle.putString("_wxobject_title", message.title);
		bundle.putString("_wxobject_description", message.description);
		bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
		if (message.mediaObject != null) {
			bundle.putString("_wxobject_identifier_", message.mediaObject.getClass().getName());
			message.mediaObject.serialize(bundle);
		}
		return bundle;
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged,
		// checked or not. The RuntimeException return type lets callers write "throw
		// sneakyThrow(e)" so the compiler sees the path end.
		throw (T) thrown;
	}
}
