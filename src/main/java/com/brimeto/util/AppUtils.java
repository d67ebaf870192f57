/*
 * Static helpers for an Android travel app: pixel scaling, text measuring and truncation with
 * Paint widths, network checks, preference flags, image and download URL building, and conversions
 * between the app's POI, favourite and filter model objects. Many size helpers go through
 * scaleSize with Constants.canvasWidth, so text, list and icon sizes all depend on that shared
 * static value being set before they run. Other shared state is the default SharedPreferences keys
 * for first launch, timer and click gating, and static Constants fields that refreshImageServers
 * overwrites and the image URL builders read. Image loading picks a local, by-id or network task
 * from CityDataLoader's mode and the POI type, then enqueues it on a queue the caller passes in.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.travel.activity.AddCityActivity;
import com.travel.activity.CountryVersionHomePageActivity;
import com.cx.data.SearchHistoryDao;
import com.cx.model.IndexedLabel;
import com.cx.model.SubtypeSet;
import com.cx.model.Tag;
import com.cx.model.TripPlan;
import com.cx.offline.CityDataLoader;
import com.cx.widget.ThumbnailView;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.xyz.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"NewApi", "DefaultLocale"})
public final class AppUtils {

	// Reads the resource display metrics, so unlike getScreenWidth and getScreenHeight it needs no
	// Activity or window.
	public static DisplayMetrics getDisplayMetrics2(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	// Multiplies by density and adds 0.5 before the int cast, so non-negative values round to
	// nearest: 11dp at density 1.5 gives 16.5 + 0.5 = 17.0, so 17. Negative inputs truncate toward
	// zero instead.
	public static int dipToPx(Context context,float argDip) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float fDpi = metrics.density;
		double fPx = fDpi * argDip + 0.5;
		return (int) fPx;
	}

	/**
	 * 
	 * @param context
	 * @return 1:WIFI, 2:mobile, -1:none
	 */
	public static int getNetworkType(Context context) {
		// Starts at -1 so that a null context, no active network or an unknown type all fall
		// through to -1.
		int result = -1;

		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// No active network at all; airplane mode or no connection gives a null NetworkInfo
			// here.
			if (networkInfo == null) {
				result = -1;
			} else {
				// Mobile gives 2 in both the cmnet and the other branch, Wi-Fi gives 1, and any
				// other type such as ethernet or bluetooth gives -1.
				switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE:
					if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
						result = 2;
					} else {
						result = 2;
					}
					break;
				case ConnectivityManager.TYPE_WIFI:
					result = 1;
					break;
				default:
					result = -1;
					break;
				}
			}
		}

		return result;
	}

	// Fills a fresh DisplayMetrics from the window's default display and returns its pixel height;
	// a null activity yields 0.
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		int screenHeigth = 0;
		if (activity != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenHeigth = dm.heightPixels;
		}

		return screenHeigth;
	}

	// Same lookup as getScreenHeight but returns widthPixels; a null activity yields 0.
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		int screenHeigth = 0;

		if (activity != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenHeigth = dm.widthPixels;
		}

		return screenHeigth;
	}

	// Unlike getNetworkType there is no null check on context. True when an active network exists
	// and reports isAvailable, which is checked instead of isConnected.
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable()) {
			result = true;
		}

		return result;
	}
	
	// Computes size / 8 * width / 80, which is size * width / 640, in float and truncates only at
	// the end; e.g. size 88 with width 1080 gives 11 * 13.5 = 148.5, so 148.
	public static int scaleSize(int size, int sreenWidth) {
        return (int) ((float) size / 8f * ((float) sreenWidth / (float) 80));
    }
	
	// First takes the top of the window's visible display frame, which is the status bar height
	// once the window is laid out. When that comes back 0 it falls back to the platform dimen
	// resource.
	public static int getStatusBarHeight(Activity context){
		int statusBarHeight = 0;
		
		Rect frame = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		statusBarHeight = frame.top;

		if(statusBarHeight == 0){
			try {
				// Reflects on the platform's internal dimen class to get the resource id of
				// status_bar_height, then converts it to pixels. Any failure is swallowed and
				// leaves 0.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e1) {
			} 
		}
		
		return statusBarHeight;
	}
	
	// Scales proportionally to an 800-unit reference: 400 on a 1080-wide screen gives 540.
	public static int scaleSize800(int size, int sreenWidth) {
        return (int) ((float) size / 800f * sreenWidth);
    }
	
	// Multiplies by 0.0015625 in float, which gives the same factor as scaleSize: x 100 with width
	// 640 yields 100 from both.
	public static int scaleWidth800(int x, int width){
		return (int)(0.0015625F * x * width);
	}
	
	// Divides by Constants.defaultScale and rounds first, then scales to canvasWidth; e.g. 328
	// with defaultScale 2 and canvasWidth 640 gives 164, then 164 * 640 / 640 = 164.
	public static int scaleByDensity(int length) {
		return AppUtils.scaleSize(Math.round((float) length / Constants.defaultScale),
				Constants.canvasWidth);
	}
	
	// scaleSize against the shared Constants.canvasWidth, so the result is 0 until that field is
	// set.
	public static int scaleByDisplay(int length) {
		return scaleSize(length,Constants.canvasWidth);
	}
	
	// Same formula as scaleSize, with the caller choosing the reference width.
	public static int scaleFromReference(int src, int reference) {

		return (int) ((float) src / 8f * ((float) reference / (float) 80));
	}

	/**
	 * @param view_offset
	 *            view的偏移量
	 * @param relative_view_height
	 *            父view的高度
	 * @param text_size
	 *            文字大小
	 */
	public static int computeTextOffset(
			int view_offset,
			int relative_view_height,
			int text_size, Context context,int bitmap_height) {

		// Scales the parent height to the canvas and subtracts the text size in pixels;
		// scaledDensity makes this follow the user's font scale. Traced: parent 80 at canvasWidth
		// 640 gives 80, text 20 at scaledDensity 2 gives 40, and 80 - 40 = 40.
		int text_offset = AppUtils.scaleSize(relative_view_height,Constants.canvasWidth)
				- (int)((float)text_size * context.getResources().getDisplayMetrics().scaledDensity);

		// Halves the gap, then averages it with the view offset and subtracts half the gap, half
		// the bitmap and 5. Continuing with gap 20, view_offset 60 and bitmap 30: (60 + 20) / 2 -
		// 20 - 15 - 5 = 0.
		text_offset = text_offset / 2;
		text_offset = (view_offset + text_offset) / 2
				- text_offset - bitmap_height / 2 - 5;

		return text_offset;
	}

	// Parses the hex digits after the first 'x', or the whole string when there is no 'x' because
	// indexOf gives -1 + 1 = 0. Alpha is then forced to opaque, so "0xff8800" gives 0xFFFF8800.
	// Null gives 0.
	public static int parseColor(String color) {
		int result = 0;
		if (color != null) {
			color = color.trim();
			// Integer.parseInt throws NumberFormatException on non-hex text and on eight digits
			// above 7FFFFFFF, such as a value that already carries an FF alpha.
			result = Integer.parseInt(
					color.substring(color.indexOf("x") + 1, color.length()), 16)
					| 0xFF000000;
		}

		return result;
	}

	// Inserts "_400" before the last dot, so "a/b.jpg" becomes imageHost + "a/b_400.jpg". A URL
	// without a dot makes substring(-1) throw, and null throws NullPointerException.
	public static String getImageUrl400(String url) {
		String gp = url.substring(url.lastIndexOf("."), url.length());
		String head = url.substring(0, url.lastIndexOf("."));
		return Constants.imageHost + head + "_400" + gp;
	}

	// Prefixes Constants.imageHost, which refreshImageServers may replace at run time.
	public static String getImageUrl(String url) {
		return Constants.imageHost + url;
	}

	// Same as getImageUrl400 with the "_720" suffix, with the same failure on a missing dot.
	public static String getImageUrl720(String url) {
		String gp = url.substring(url.lastIndexOf("."), url.length());
		String head = url.substring(0, url.lastIndexOf("."));
		return Constants.imageHost + head + "_720" + gp;
	}

	// Builds exactly the same string as getImageUrl.
	public static String getImageUrlPlain(String url){
		return Constants.imageHost + url;
	}
	
	// Appends characters while the running width, with each glyph width rounded up, stays within
	// scaleByDensity(328) minus the width of "...". Null or empty text returns "", and text that
	// fits comes back whole without dots.
	public static String truncateText(Paint paint,String orgText,int size){
		StringBuffer sb = new StringBuffer();
		int width = 0;
		int ellipsisCount = 3;
		
		int preWidth = AppUtils.measureEllipsisWidth(paint);
		
		if(orgText != null && orgText.length() > 0){
			int orgTextLen = orgText.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(orgText, ws);
			
			for(int i=0;i<orgTextLen;i++){
				// The check runs before each character is added, so the kept text can pass the
				// limit by up to one glyph before the dots are appended.
				if(width > AppUtils.scaleByDensity(328) - preWidth){
					// The post-decrement loop runs exactly three times, appending "...".
					while(ellipsisCount --> 0) {
						sb.append(".");
					}
					break;
				}
				
				sb.append(orgText.charAt(i));
				width += (int)Math.ceil(ws[i]);
			}
		}
		
		return sb.toString();
	}
	
	// Sums each glyph width rounded up with ceil, so the result can exceed paint.measureText by up
	// to one pixel per character. Null or empty text gives 0.
	public static int measureText(Paint paint,String orgText){
		int width = 0;
		
		if(orgText != null && orgText.length() > 0){
			int orgTextLen = orgText.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(orgText, ws);
			
			for(int i=0;i<orgTextLen;i++){
				width += (int)Math.ceil(ws[i]);
			}
		}
		
		return width;
	}
	
	// Width of "..." with the same per-glyph ceil rounding that truncateText uses for the text, so
	// both sides of its comparison are measured alike.
	private static int measureEllipsisWidth(Paint paint){
		int width = 0;
		
		String ellipsis = "...";
		
		if(ellipsis != null && ellipsis.length() > 0){
			int orgTextLen = ellipsis.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(ellipsis, ws);
			
			for(int i=0;i<orgTextLen;i++){
				width += (int)Math.ceil(ws[i]);
			}
		}
		
		return width;
	}

	// Reads the MAC string from WifiManager's current connection info; the cast assumes the Wi-Fi
	// system service exists.
	public static String getMacAddress2(Context context){
		return ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}

	// Hex-encodes the MD5 digest of key.getBytes() in the platform default charset as 32 uppercase
	// characters. A null key digests no input rather than returning null. If MessageDigest fails,
	// the key is returned unchanged.
	public static String md5(String key) {
		String url = key;
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			if (key != null) {
				m.update(key.getBytes());
			}
			byte[] b = m.digest();

			StringBuffer stringBuffer = new StringBuffer();

			for (int i = 0; i < b.length; i++) {
				// Masking with 0xff turns the signed byte into 0–255, and single digits get a
				// leading zero so every byte takes two characters.
				String s = Integer.toHexString(b[i] & 0xff);
				if (s.length() == 1) {
					s = "0" + s;
				}
				stringBuffer.append(s.toUpperCase());
			}

			url = stringBuffer.toString();
		} catch (Exception e1) {
		}

		return url;
	}

	// Returns the manifest versionName of this package, or "" if the package lookup fails.
	public static String getVersionName(Context context) {
		String result = "";
		String PkgName = context.getPackageName();
		try {
			PackageInfo pInfo = context.getPackageManager()
					.getPackageInfo(PkgName, PackageManager.GET_CONFIGURATIONS);
			result = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	// Packs "major.minor.patch" as major*10000 + minor*100 + patch, so "1.2.3" gives "10203".
	// Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
	// NumberFormatException. Parts of 100 or more spill into the next field: "1.2.100" gives
	// 10300, the same as "1.3.0".
	public static String versionToCode(String versionName){
		String code;
		String[] vers =  versionName.split("\\.");
		int codeInt = Integer.parseInt(vers[0]) * 10000 + Integer.parseInt(vers[1]) * 100 + Integer.parseInt(vers[2]);
		code = "" + codeInt;
		return code;
	}
	
	// Copies id, names, colour and icon from the PoiMark, then resets level, type and status to 0
	// and selected to false. Type 0 makes getMarkerType return 0 unless city mode is on.
	public static CountryInfo toMarkerItem(PoiMark p){
		CountryInfo m = new CountryInfo();
		m.id = p.id;
		m.level = 0;
		m.poiNameEng = p.nameEng;
		m.poiNameChs = p.nameChs;
		m.backgroundColor = p.backgroundColor;
		m.icon = p.icon;
		m.type = 0;
		m.selected = false;
		m.status = 0;
		
		return m;
	}

	// Reads the "isFrist" key, which defaults to true until setFirstLaunch writes it.
	public static boolean isFirstLaunch(Context context){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boolean result = settings.getBoolean("isFrist", true);
		return result;
	}

	// Writes false under the same key whatever isFirst is, with a synchronous commit, so
	// isFirstLaunch returns false from then on.
	public static void setFirstLaunch(Context context, boolean isFirst){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		settings.edit().putBoolean("isFrist", false).commit();
	}
	
	// Defaults to false when the key has never been written.
	public static boolean isTimerEnabled(Context context){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boolean result = settings.getBoolean("isTimer", false);
		return result;
	}

	// Returns commit's result, which is false if the write did not reach storage.
	public static boolean setTimerEnabled(Context context, boolean isTimer){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.edit().putBoolean("isTimer", isTimer).commit();
	}
	
	public static boolean enabled;
	// Defaults to true, so clicks count as enabled before startTimer or stopTimer ever runs. It is
	// synchronized on the class, the same monitor as startTimer and stopTimer.
	private synchronized static boolean isOnClickEnabled(Context context){
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isOnClickEnabled = settings.getBoolean("isOnclick", true);
		
		return isOnClickEnabled;
		
	}
	
	// Not synchronized itself; the timer methods call it while holding the class lock.
	public static boolean setOnClickEnabled(Context context, boolean isOnClickEnabled){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.edit().putBoolean("isOnclick", isOnClickEnabled).commit();
	}
	
	// Breaks text into lines by measured width. A line ends at an explicit '\n' or once the
	// running width passes scaleSize(Constants.screenHeight, Constants.canvasWidth), and the
	// result is split on '\n'. Null text throws NullPointerException.
	public static String[] wrapText(Paint paint,String text){
		
		{
			float[] widths = new float[text.length()];
			paint.getTextWidths(text, widths);
			
			StringBuilder builder = new StringBuilder();
			
			int i = 0;
			int start = 0;
			int counter = 0;
			int minWidth = 0;
			
			for(; i < widths.length; i++){
				float offset = widths[i];
				
				//换行
				if(text.charAt(i) == '\n'){
					builder.append(text.subSequence(start, i));
					start = i;
					minWidth = Math.max(minWidth, counter);
					counter = 0;
				}
				// Checked before the current width is added, so a line ends only after passing the
				// limit. With a limit of 100 and glyphs of 30, counts 0, 30, 60 and 90 pass, and
				// the break lands before the fifth glyph at 120.
				if(counter > AppUtils.scaleSize(Constants.screenHeight, Constants.canvasWidth)) {
					builder.append(text.subSequence(start, i));
					builder.append('\n');
					start = i;
					minWidth = Math.max(minWidth, counter);
					counter = 0;
				}
				// counter is an int, so the compound assignment truncates the sum after each float
				// glyph width is added.
				counter += offset;
			}
			
			// Flushes the remaining characters after the last break.
			if(i != start){
				String s = text.substring(start, i);
				minWidth = Math.max(minWidth, (int)paint.measureText(s));
				builder.append(s);
			}
			
			return builder.toString().split("\n");
		}
	}

    // Prefixes every dot-separated part with an underscore: "a.b.c" gives "_a_b_c" and "" gives
    // "_". getDownloadUrl uses it to build part of the file name.
    public static String toResourceName(String src) {
        String[] parts = src.split("\\.");
        String result = "";
        
        for(int i=0; i<parts.length; i++) {
            result += "_" + parts[i];
        }
        
        return result;
    }
    
    // Whitespace-only text counts as non-empty.
    public static boolean isEmpty(String text) {
        return text == null || text.equals("");
    }
    
    // Enables clicks and stores the current wall-clock time under "currentTime", which
    // isTimeExpired compares against.
    public synchronized static void startTimer(Context context){
    	setOnClickEnabled(context, true);
    	
    	long startTime = System.currentTimeMillis();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		settings.edit().putLong("currentTime", startTime).commit();
    	
    }
    
    // Disables clicks but leaves the stored start time in place.
    public synchronized static void stopTimer(Context context){
    	setOnClickEnabled(context, false);
    }
    
    // True only when clicks are enabled and millis is more than 100 ms past the stored start.
    // After a start at 1000, 1050 gives false and 1101 gives true. With no stored time last is 0,
    // so any millis above 100 passes the time test.
    public static boolean isTimeExpired(Context context,long millis){
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    	long last = settings.getLong("currentTime", 0);
    	
    	boolean result = millis - last > 100;
    	
    	boolean isEnabled = isOnClickEnabled(context);
    	//当前可点击并且时间已过
    	return isEnabled && result;
    }
    
    
	// Builds three share entries, each from a drawable and a label. The list keeps the order of
	// the add calls: the inline entry first, then wx, then cl.
	public static List<android.support.v4.b.a_2> getShareItems(){
		List<android.support.v4.b.a_2> items = new ArrayList();
		
		android.support.v4.b.a_2 cl = new android.support.v4.b.a_2(R.drawable.logo_moments,"分享至朋友圈");
		android.support.v4.b.a_2 wx = new android.support.v4.b.a_2(R.drawable.logo_wechat,"分享至微信");
		
		items.add(new android.support.v4.b.a_2(R.drawable.logo_sina,"分享至微博"));
		items.add(wx);
		items.add(cl);
		return items;
	}
	
	// Chooses the poi.jsp page when the flag is set and feature.jsp otherwise, with the id
	// appended as the query value, and logs the URL at error level.
	public static String getLinkUrl(boolean isLocationEnable,long id){
		String result = "";
		
		if(isLocationEnable){
			result = Constants.serverUrl+"poi.jsp?id="+id;
			Log.e("tag","getLinkUrl "+result);
		} else {
			result = Constants.serverUrl+"feature.jsp?id="+id;
			Log.e("tag","isPoi "+result);
		}
		
		return result;
	}
	
	// Makes the same decision as checkNetworkAndNotify without any toasts. It is false with no
	// network, and false on a non-Wi-Fi connection when the Wi-Fi-only setting is on.
	public static boolean isDataAllowed(Context context){
		boolean result = true;
		
		//没有网络
		if(!isNetworkAvailable(context)){
			result = false;
		} else {
			//有网络
			//只允许WIFI
			if(android.support.v4.a.a_2.getOnlyHaveWifi(context)){
				if(AppUtils.getNetworkType(context) != 1){
					result = false;
				}
			}
		}
		
		return result;
	}
	
	// Measures the English name first and returns true as soon as it passes 320 raw pixels, before
	// the Chinese name is measured. A null mark leaves the Chinese name empty, which gives width
	// 0.
	public static boolean isNameTooLong(PoiStation s,Paint paint){
		String engName = s.routeLinksName;
		PoiMark mark = s.mark;
		String chsName = "";
		if(mark != null){
			chsName = mark.nameChs;
		}
		
		int engNameWidth = 0;
		
		if(engName != null && engName.length() > 0){
			int orgTextLen = engName.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(engName, ws);
			
			for(int i=0;i<orgTextLen;i++){
				engNameWidth += (int)Math.ceil(ws[i]);
			}
		}
		
		int chsNameWidth = 0;
		
		
		//英文过长
		if(engNameWidth > 320){
			return true;
		}
		
		if(chsName != null && chsName.length() > 0){
			int orgTextLen = chsName.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(chsName, ws);
			
			for(int i=0;i<orgTextLen;i++){
				chsNameWidth += (int)Math.ceil(ws[i]);
			}
		}
		
		//中文过长
		if(chsNameWidth > 320){
			return true;
		}
		
		return false;
	}
	
	// Sums per-glyph widths rounded up and caps the result at 176 pixels; null or empty text gives
	// 0.
	public static int measureCappedWidth(Paint paint,String name,int cap){
		
		int width = 0;
		
		if(name != null && name.length() > 0){
			int orgTextLen = name.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(name, ws);
			
			for(int i=0;i<orgTextLen;i++){
				width += (int)Math.ceil(ws[i]);
			}
		}
		
		return width > 176 ? 176 : width;
		
	}
	
	// Measures the Chinese name. Above Constants.maxImageSize it returns that size scaled to the
	// canvas; otherwise it returns the raw width plus the scaled doubled icon size plus 10. Width
	// 100 with icon 20 on canvasWidth 640 gives 100 + 40 + 10 = 150.
	public static int measureLinkWidth(RouteLink rl,Paint paint,int iconSize){
		int width = 0;
		
		String cn = rl.nameChs;
		
		if(cn != null && cn.length() > 0){
			int orgTextLen = cn.length();
			float[] ws = new float[orgTextLen];
			
			paint.getTextWidths(cn, ws);
			
			for(int i=0;i<orgTextLen;i++){
				width += (int)Math.ceil(ws[i]);
			}
		}
		
		if( width > Constants.maxImageSize) {
			return AppUtils.scaleSize(Constants.maxImageSize, Constants.canvasWidth);
		} else {
			return (width + AppUtils.scaleSize(iconSize << 1, Constants.canvasWidth) + 10);
		}
	}
	
	// Builds "<external storage>/xiayizhan/unZip/<id>/", ending in a slash so callers can append
	// file names directly.
	public static String getUnzipDir(long id){
		StringBuilder builder = new StringBuilder();

		builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		builder.append("/xiayizhan/unZip/");
		builder.append(id + "/");
		return builder.toString();
	}

	// Concatenates the client prefix, the city id, the toResourceName form of a library field and
	// the db suffix.
	public static String getDownloadUrl(long cityId){
		StringBuilder builder = new StringBuilder();
		builder.append(Constants.clientPrefix).append(cityId).append(toResourceName(com.flurry.android.a.a_2.b)).append(Constants.dbSuffix);
		return builder.toString();
	}

	// Copies Constants.mapFileName into a new string; a null field becomes the text "null".
	public static String getServerUrl(){
		StringBuilder builder = new StringBuilder();
		builder.append(Constants.mapFileName);
		return builder.toString();
	}
	
	// Same as getServerUrl but with Constants.cityDataName.
	public static String getAltServerUrl(){
		StringBuilder builder = new StringBuilder();
		builder.append(Constants.cityDataName);
		return builder.toString();
	}
	// Builds "<external storage>/xiayizhan/city/<id>/", with a trailing slash.
	public static String getCityDir(long id){
		StringBuilder builder = new StringBuilder();
		
		builder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		builder.append("/xiayizhan/city/");
		builder.append(id +"/");
		
		return builder.toString();
	}

	// Opens assetDir + "/" + fileName from the APK assets. On failure it logs and returns null, so
	// callers must null-check and close the stream.
	public static InputStream openAsset(Context context,final String assetDir,final String fileName) {
		InputStream is = null;
		AssetManager am = context.getAssets();
		try {
			is = am.open(assetDir +"/"+ fileName);
		} catch (final Exception e) {
			Log.e("copy asset ERROR ",e.toString());
			e.printStackTrace();
		}
		
		return is;
	}
	
	// Reads the APP_KEY string from the application's manifest meta-data. It returns null when the
	// key is missing, the value is not a string, or the package lookup fails.
	public static String getAppKey(Context context) {
		String key = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null) {
				bundle = ai.metaData;
			}
			if (bundle != null) {
				String value = bundle.getString("APP_KEY");
				if (value != null) {
					key = value;
				}
			}
		} catch (PackageManager.NameNotFoundException ex) {
		}

		return key;
	}
	
	public static boolean isZero(int x){
		return x == 0;
	}
	
	// With len 0, only index -1 matches.
	public static boolean isLastIndex(int index,int len){
		return index == len - 1;
	}
	
	// Pushes nonzero values away from zero by the same fixed amount: 3 gives 3.0555556 and -3
	// gives -3.0555556, while 0 stays 0.0.
	public static float offsetFromZero(int x){
		if(x > 0){
			return x + 0.0555556F;
		} else if(x < 0){
			return x - 0.0555556F;
		}
		return x;
	}
	
	// Same branches and result as offsetFromZero.
	public static float offsetFromZeroAlt(int x){
		if(x > 0){
			return x + 0.0555556F;
		} else if(x < 0){
			return x - 0.0555556F;
		}
		return x;
	}
	
	@SuppressWarnings("rawtypes")
	public static boolean isEmptyObject(Object o){
		if(o == null){
			return true;
		} else if(o instanceof List){
			List l = (List) o;
			
			return l.size() <= 0;
		} else {
			return false;
		}
	}
	
	// Returns a fixed list of asset file names, built fresh on each call so callers may change it.
	public static ArrayList<String> getIconFileNames(){
		ArrayList<String> icons = new ArrayList<String>();
		
		icons.add("desktop_paris.png");
		icons.add("desktop_nyc.png");
		icons.add("desktop_bangkok.png");
		icons.add("desktop_tokyo.png");
		icons.add("desktop_seoul.png");
		icons.add("table_icon_add_ni.png");
		icons.add("desktop_country.png");
		icons.add("icon_city.png");
		icons.add("table_icon_info_ni_country.png");
		
		return icons;
	}
	
	
	// Compares with equals. A null origin never matches, and a null list throws
	// NullPointerException.
	public static boolean containsString(String origin,List<String> items){
		boolean result = false;
		
		int size = items.size();
		for (int i = 0; i < size; i++) {
			if(origin != null && origin.equals(items.get(i))){
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	// Returns two filter groups, star levels and distance. Each summary Tag's text is what
	// matchesFilter dispatches on, so these strings must match there exactly.
	public static List<TripPlan> getCountryFilterItems(){
		List<TripPlan> items = new ArrayList();
		
		TripPlan six = new TripPlan();
		six.summary = new Tag(0,"全部星级");
		six.origin = new IndexedLabel(5,0,null,"五星");
		six.destination = new IndexedLabel(4,0,null,"四星以上");
		six.stopOne = new IndexedLabel(3,0,null,"三星以上");
		six.stopTwo = new IndexedLabel(2,0,null,"二星以上");
		items.add(six);
		
		TripPlan seven = new TripPlan();
		seven.summary = new Tag(1,"全城");
		seven.origin = new IndexedLabel(0,0,"500M","以内");
		seven.destination = new IndexedLabel(0,0,"1KM","以内");
		seven.stopOne = new IndexedLabel(0,0,"2KM","以内");
		seven.stopTwo = new IndexedLabel(0,0,"5KM","以内");
		items.add(seven);

		return items;
	}
	
	// Same star and distance groups as getCountryFilterItems, with a price group between them
	// whose four options differ only in the second IndexedLabel argument, 1 to 4.
	public static List<TripPlan> getPriceFilterItems(){
		List<TripPlan> items = new ArrayList();
		
		TripPlan six = new TripPlan();
		six.summary = new Tag(0,"全部星级");
		six.origin = new IndexedLabel(5,0,null,"五星");
		six.destination = new IndexedLabel(4,0,null,"四星以上");
		six.stopOne = new IndexedLabel(3,0,null,"三星以上");
		six.stopTwo = new IndexedLabel(2,0,null,"二星以上");
		items.add(six);

		TripPlan eight = new TripPlan();
		eight.summary = new Tag(1,"全部价位");
		eight.origin = new IndexedLabel(0,1,null,"以内");
		eight.destination = new IndexedLabel(0,2,null,"以内");
		eight.stopOne = new IndexedLabel(0,3,null,"以内");
		eight.stopTwo = new IndexedLabel(0,4,null,"以内");
		items.add(eight);
		
		TripPlan seven = new TripPlan();
		seven.summary = new Tag(1,"全城");
		seven.origin = new IndexedLabel(0,0,"500M","以内");
		seven.destination = new IndexedLabel(0,0,"1KM","以内");
		seven.stopOne = new IndexedLabel(0,0,"2KM","以内");
		seven.stopTwo = new IndexedLabel(0,0,"5KM","以内");
		items.add(seven);
		
		return items;
	}
	
	// Replaces the empty list with the DAO's list and appends a clear-history label when it is
	// non-empty. That mutates the DAO's returned list, and the last entry is then a command, not a
	// record. A null list from the DAO throws.
	public static List<String> getSearchHistoryItems(SearchHistoryDao dao){
		List<String> items = new ArrayList<String>();
		
		items = dao.getRecentRecords();
		
		if(items.size() > 0){
			items.add("清除搜索记录");
		}
		
		return items;
	}
	
	// With 88 per row, more than five rows exceeds 440, and the height is then fixed at
	// scaleSize(440, screenHeight). Six rows with screenHeight 1280 give 55 * 16 = 880 px;
	// otherwise the list wraps its content.
	public static void adjustListHeight(int screenHeight,int size,ListView view){
		//每项高度88
		if(size * 88 > 440){
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = AppUtils.scaleSize(440,screenHeight);
			view.setLayoutParams(layoutParams);
		} else {
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			view.setLayoutParams(layoutParams);
		}
	}
	
	// Can be true only when active or inactive has no children. Then horizon being visible, or
	// inactive having children, makes it true; when both groups have children the result is false.
	public static boolean hasVisibleContent(ViewGroup active,ViewGroup inactive,ViewGroup horizon){
		boolean result = false;
		
		if(active.getChildCount() == 0 || inactive.getChildCount() == 0){
			if(horizon.getVisibility() == View.VISIBLE){
				result = true;
			} else if(inactive.getChildCount() != 0){
				result = true;
			}
		}
		
		return result;
	}
	
	// Blank input, as judged by HtmlTextUtils.isBlank, maps to "Attraction" when isLocation is
	// false and to "all" when true. Unrecognised text returns null.
	public static String toEnglishCategory(String chinese,boolean isLocation) {
		String result = null;
		
		if(HtmlTextUtils.isBlank(chinese)){
			result = !isLocation ? "Attraction" : "all";
		} else if(chinese.equals("娱乐")){
			result = "Entertainment";
		} else if(chinese.equals("景点")){
			result = "Attraction";
		} else if(chinese.equals("美食")){
			result = "Food";
		} else if(chinese.equals("购物")){
			result = "Shopping";
		} else if(chinese.equals("住宿")){
			result = "Hotel";
		} else if(chinese.equals("交通")){
			result = "Transportation";
		}
		
		return result;
	}
	
	// Blank input and "all" both map to the nearby label, and unknown values return null, so this
	// is not an exact inverse of toEnglishCategory.
	public static String toChineseCategory(String english){
		String result = null;
		
		if(HtmlTextUtils.isBlank(english)){
			result = "附近";
		} else if(english.equals("Attraction")){
			result = "景点";
		} else if(english.equals("Food")){
			result = "美食";
		} else if(english.equals("Shopping")){
			result = "购物";
		} else if(english.equals("Hotel")){
			result = "住宿";
		} else if(english.equals("all")){
			result = "附近";
		} else if(english.equals("Entertainment")){
			result = "娱乐";
		} else if(english.equals("Transportation")){
			result = "交通";
		}
		
		return result;
	}
	
	// Copies the feature's ids, image and titles into a new favourite and sets operate to 0.
	public static UserFavoriteFeature toFavoriteFeature(Feature f){
		UserFavoriteFeature uff = new UserFavoriteFeature();
		uff.featureId = f.id;
		uff.image = f.image;
		uff.poiNameChs = f.poiNameChs;
		uff.title = f.title;
		uff.operate = 0;
		uff.rootPoiId = f.rootPoiId;
		uff.poiId = f.poiId;
		
		return uff;
	}
	
	// Keeps a reference to the same PoiMark, so later changes to it show through the favourite.
	public static UserFavoritePoiV32 toFavoritePoi(PoiMark pm){
		UserFavoritePoiV32 f = new UserFavoritePoiV32();
		f.poiId = pm.id;
		f.poiMark = pm;
		return f;
	}
	
	// City mode always gives 4. Otherwise a null item or type 0 gives 0, types 4 to 7 are kept,
	// and any other nonzero type gives 1.
	public static int getMarkerType(CountryInfo item){
		int result = 0;
		
		if(CityDataLoader.isCity()){
			result = 4;
		} else if(!isEmptyObject(item) && item.type != 0){
			
			int type = item.type;
			if(type == 4){
				result = 4;
			} else if(type == 5){
				result = 5;
			} else if(type == 6){
				result = 6;
			} else if(type == 7){
				result = 7;
			} else {
				result = 1;
			}
		} 
		
		return result;
	}
	
	// Orders the groups with the selected type first, unless the selection is "all", followed by
	// every other type except "all". Types [all, Food, Hotel] with selection "Hotel" give Hotel,
	// then Food.
	public static List<SubtypeSet> buildFilterGroups(List<PoiType> types, List<PoiDistSubtype> subtypes,String attraction){
		List<SubtypeSet> items = new ArrayList<SubtypeSet>();

		List<PoiType> t = new ArrayList<PoiType>();
		HashMap<PoiType, List<PoiDistSubtype>> m = new HashMap<PoiType, List<PoiDistSubtype>>();

		// When the selection is "all" this loop adds nothing and the second loop keeps the order
		// of types.
		for (PoiType poiType : types) {
			if(poiType.value.equals(attraction) && !attraction.equals("all")){
				List<PoiDistSubtype> temp = new ArrayList<PoiDistSubtype>();

				for (int i = 0; i < subtypes.size(); i++) {
					PoiDistSubtype pdt = subtypes.get(i);
					if(pdt.type == poiType.id){
						temp.add(pdt);
					}
				}

				m.put(poiType, temp);
				
				t.add(poiType);
			}
		}
		
		for (PoiType poiType : types) {
			if(!poiType.value.equals("all") && !attraction.equals(poiType.value)){
				List<PoiDistSubtype> temp = new ArrayList<PoiDistSubtype>();
				for (int i = 0; i < subtypes.size(); i++) {
					PoiDistSubtype pdt = subtypes.get(i);
					if(pdt.type == poiType.id){
						temp.add(pdt);
					}
				}
				m.put(poiType, temp);
				t.add(poiType);
			}
		}
		
		// Fills at most six subtype slots per group, in the order of the subtypes list; any
		// further subtypes of the same type are dropped.
		for (PoiType poiType : t) {
			List<PoiDistSubtype> poiDistSubtypes = m.get(poiType);
			if(poiDistSubtypes != null){
				SubtypeSet ss = new SubtypeSet();
				ss.poiType = poiType;
				for (int i=0; i<poiDistSubtypes.size(); i++) {
					PoiDistSubtype poiDistSubtype = poiDistSubtypes.get(i);
					switch (i) {
					case 0:
						ss.subtypeOne = poiDistSubtype;
						break;
					case 1:
						ss.subtypeTwo = poiDistSubtype;
						break;
					case 2:
						ss.subtypeThree = poiDistSubtype;
						break;
					case 3:
						ss.subtypeFour = poiDistSubtype;
						break;
					case 4:
						ss.subtypeFive = poiDistSubtype;
						break;
					case 5:
						ss.subtypeSix = poiDistSubtype;
						break;
					default:
						break;
					}
				}
				items.add(ss);
			}
		}
		return items;
	}
	
	
	/**
	 * 匹配二级分类器
	 */
	public static boolean matchesSubtype(String primary, String secondary, PoiType primaryCategory, PoiDistSubtype secondaryCategory) {
		// Blank primary or secondary text never matches, and primaryCategory must not be null
		// because its value is read.
		boolean result = false;
		
		// 没有二级分类时只匹配 "all"
		if(isEmptyObject(secondaryCategory)){
			if(!HtmlTextUtils.isBlank(primary) && !HtmlTextUtils.isBlank(secondary) &&
					primaryCategory.value.equals(primary) && secondary.equals("all")){
				result = true;
			}
		} else {
			// With a subtype present, the secondary text must equal its xyzName exactly, case
			// included.
			if(!HtmlTextUtils.isBlank(primary) && !HtmlTextUtils.isBlank(secondary) &&
					primaryCategory.value.equals(primary) && secondaryCategory.xyzName.equals(secondary)){
				result = true;
			}
		}
		
		return result;
	}
	
	// The distance group compares the distance text with sub.label, the price group compares j
	// with sub.row, and the star group compares i with sub.column. Any other summary text gives
	// false.
	public static boolean matchesFilter(Tag item,IndexedLabel sub,int j,int i,String distance) {
		boolean result = false;
		
		if(item.text.equals("全城")){
			if(!HtmlTextUtils.isBlank(distance) && distance.equals(sub.label)){
				result = true;
			}
		} else if(item.text.equals("全部价位")){
			if(j == sub.row){
				result = true;
			}
		} else if(item.text.equals("全部星级")){
			if(i == sub.column){
				result = true;
			}
		}
		
		return result;
	}
	
	// Falls back to the English name when the Chinese one is blank, and uses the mark's icon as
	// the destination image.
	public static FavouriteDest toFavouriteDest(PoiMark poiMark){
		FavouriteDest f = new FavouriteDest();
		f.backgroundColor = poiMark.backgroundColor;
		f.destId = poiMark.id;
		if(HtmlTextUtils.isBlank(poiMark.nameChs)){
			f.destName = poiMark.nameEng;
		} else {
			f.destName = poiMark.nameChs;
		}
		f.image = poiMark.icon;
		return f;
	}
	
	// The first item with a matching id and status 0 decides the result, through isPremiumType of
	// its type. Matching items with another status are skipped, and no match gives false.
	public static boolean hasFreePoi(long id ,List<CountryInfo> items){
		
		boolean result = false;
		
		if(!isEmptyObject(items)){
			for (CountryInfo countryInfo : items) {
				if(countryInfo.id == id
						&& countryInfo.status == 0){
					result = isPremiumType(countryInfo.type);
					break;
				}
			}
		}
		
		return result;
	}
	
	// In city mode every type counts; otherwise only types 4 to 7 do.
	public static boolean isPremiumType(int type) {
		return CityDataLoader.isCity() 
				|| type == 4
				|| type == 5
				|| type == 6
				|| type == 7;
	}
	
	// page is used as a start offset, not a page number: 0 gives [0,10), 1 gives [1,11), and 2 or
	// more starts at page - 2. The results are subList views that reflect later changes to the
	// source list.
	public static List<PoiMark> pagePois(List<PoiMark> poiMarks,int page){
		List<PoiMark> result = new ArrayList<PoiMark>();
		
		int listSize = 10;
		
		if(page == 0){
			if(page + listSize < poiMarks.size()){
				result = poiMarks.subList(page, page + listSize);
			} else {
				result = poiMarks.subList(page, poiMarks.size());
			}
		} else if(page == 1){
			if(page + listSize < poiMarks.size()){
				result = poiMarks.subList(page, page + listSize);
			} else {
				result = poiMarks.subList(page, poiMarks.size());
			}
		} else {
			if(page - 2 + listSize < poiMarks.size()){
				result = poiMarks.subList(page - 2, page - 2 + listSize);
			} else {
				
				// When the window would run past the end, it starts four before page instead, or
				// at 0. Size 25 with page 20 gives [16,25). A start past the size, such as page 40
				// with size 25, throws IndexOutOfBoundsException.
				int last = page - 2 - 2;
				
				if(last  <= 0) {
					result = poiMarks.subList(0, poiMarks.size());
				} else {
					result = poiMarks.subList(last, poiMarks.size());
				}
				
			}
		}
		
		return result;
	}
	
	// Copies every shown field from the embedded PoiMark; a null poiMark throws
	// NullPointerException.
	public static PoiMark toPoiMark(UserFavoritePoiV32 item){
		PoiMark poi = new PoiMark();
		
		poi.avgPrice = item.poiMark.avgPrice;
		poi.backgroundColor = item.poiMark.backgroundColor;
		poi.bookingUrl = item.poiMark.bookingUrl;
		poi.category = item.poiMark.category;
		poi.hasCoupon = item.poiMark.hasCoupon;
		poi.icon = item.poiMark.icon;
		poi.image = item.poiMark.image;
		poi.lat = item.poiMark.lat;
		poi.lon = item.poiMark.lon;
		poi.nameChs = item.poiMark.nameChs;
		poi.nameEng = item.poiMark.nameEng;
		poi.parentDest = item.poiMark.parentDest;
		poi.priceLevel = item.poiMark.priceLevel;
		poi.rating = item.poiMark.rating;
		poi.subtype = item.poiMark.subtype;
		poi.type = item.poiMark.type;
		// The favourite's own ids take precedence: id and parentDest are overwritten after the
		// copy above.
		poi.id = item.poiId;
		poi.parentDest = item.rootPoiId;
		
		return poi;
	}
	
	// Null-safe and skips a database that is already closed.
	public static void closeDatabase(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	// A null cursor counts as closed.
	public static boolean isCursorClosed(Cursor cursor) {
		return cursor == null || cursor.isClosed();
	}

	// True for 0 or for either of the two Constants values.
	public static boolean isNoneOrDefault(int limit){
		return limit == 0 ||
				limit == Constants.pageLimit ||
				limit == Constants.sortMode;
	}
	
	// Anything under one second, negatives included, gives 0. Above that Math.round rounds half
	// up: 1499 ms gives 1 and 1500 ms gives 2.
	public static long toSeconds(double milli){
		double seconds = milli/1000;
		if(seconds < 1){
			return 0;
		} else {
			return Math.round(seconds);
		}
	}
	
	// Scales 96 and 40 against screenHeight and subtracts descHeight from the difference: at 1280,
	// 192 - 50 - 80 = 62 for descHeight 50.
	public static int computeHeight(int padding,int titleHeight,int descHeight,int screenHeight){
		int splitHeight = AppUtils.scaleSize(40, screenHeight);
		int height = AppUtils.scaleSize(96, screenHeight);
		return height - descHeight - splitHeight;
	}
	
	// Makes the same decision as isDataAllowed but shows a long toast for each failure.
	// Toast.makeText needs a Looper thread, normally the main thread.
	public static boolean checkNetworkAndNotify(Context context){
		boolean result = true;
		if(!isNetworkAvailable(context)){
			Toast.makeText(context, "当前没有网络", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			if(android.support.v4.a.a_2.getOnlyHaveWifi(context) && AppUtils.getNetworkType(context) != 1){
				Toast.makeText(context, "没有wifi，如果要查看，取消只用wifi上网吧", Toast.LENGTH_LONG).show();
				result = false;
			}
		}
		
		return result;
	}
	
	// Same checks as checkNetworkAndNotify; only the toast texts differ.
	public static boolean checkWifiAndNotify(Context context){
		boolean result = true;
		if(!isNetworkAvailable(context)){
			Toast.makeText(context, "没有网络，请检查网络设置", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			if(android.support.v4.a.a_2.getOnlyHaveWifi(context) && AppUtils.getNetworkType(context) != 1){
				Toast.makeText(context, "没有Wi_Fi网络，如果想用3G上网，请在菜单栏中关闭“只用Wi_Fi上网", Toast.LENGTH_LONG).show();
				result = false;
			}
		}
		
		return result;
	}
	
	// Always false when isCountry is false. Types 0 to 2 are allowed, and type 3 only when
	// CityDataLoader.isCountry() is true.
	public static boolean isOfflineTypeAllowed(int type, boolean isCountry){
		boolean result = false;
		if(isCountry){
			if(type == 0 || type == 1 || type == 2){
				result = true;
			} else if(CityDataLoader.isCountry()){
				if(type == 3){
					result = true;
				}
			}
		}
		return result;
	}
	
	// City mode is tested first because isPremiumType is also true in city mode. The URL is set
	// only for a non-empty image, but a task is enqueued either way, so the view keeps any earlier
	// URL.
	public static void loadPoiImage(int type,ImageTaskQueue taskQueue,ThumbnailView thumbnailView,String image,Context context,long id){
		if(CityDataLoader.isCity()){
			if (image != null && !image.equals(""))
				thumbnailView.setUrl(android.support.v4.a.a_2.getImageName_400(image));

			final LocalImageTask2 task = new LocalImageTask2(context,
					thumbnailView);
			taskQueue.enqueue(task);
		} else if(AppUtils.isPremiumType(type)){
			
			if (image != null && !image.equals(""))
				thumbnailView.setUrl(android.support.v4.a.a_2.getImageName_400(image));

			final ImageByIdTask task = new ImageByIdTask(context,
					thumbnailView, id);
			taskQueue.enqueue(task);
		} else {
			
			// Other types load over the network from the full image host URL with the "_400"
			// suffix.
			if (image != null && !image.equals(""))
				thumbnailView.setUrl(getImageUrl400(image));

			final BitmapLoadTask task = new BitmapLoadTask(context,thumbnailView);
			taskQueue.enqueue(task);
		}
	}
	
	// Same branching as loadPoiImage, with 720-size names in the first two branches. The network
	// branch still builds its URL with getImageUrl400.
	public static void loadPoiImageHd(int type,ImageTaskQueue taskQueue,ThumbnailView thumbnailView,String image,Context context,long id){
		if(CityDataLoader.isCity()){
			if (image != null && !image.equals(""))
				thumbnailView.setUrl(android.support.v4.a.a_2.getImageName_720(image));

			final LocalImageTask2 task = new LocalImageTask2(context,
					thumbnailView);
			taskQueue.enqueue(task);
		} else if(AppUtils.isPremiumType(type)){
			
			if (image != null && !image.equals(""))
				thumbnailView.setUrl(android.support.v4.a.a_2.getImageName_720(image));

			final ImageByIdTask task = new ImageByIdTask(context,
					thumbnailView, id);
			taskQueue.enqueue(task);
		} else {
			
			if (image != null && !image.equals(""))
				thumbnailView.setUrl(getImageUrl400(image));

			final BitmapLoadTask task = new BitmapLoadTask(context,thumbnailView);
			taskQueue.enqueue(task);
		}
	}
	
	// Fetches DesktopInfo for a fixed id and, when it is non-null, overwrites the image host and
	// three other server fields in Constants; a null result leaves the earlier values in place.
	public static void refreshImageServers() {
		DesktopInfo info = android.support.v4.a.a_2.connection(false, 0L).getDesktopInfo(779L);
		if (info != null) {
			Constants.imageHost = info.downloadContentImageServer;
			Constants.labelOne = info.onlineRetinaMapImageServer;
			Constants.labelTwo = info.downloadContentDataServer;
			Constants.labelThree = info.downloadRetinaMapImageServer;
		}
	}

	// Checks whether the first recent task's base intent mentions this package. A null list gives
	// false, but an empty list makes get(0) throw IndexOutOfBoundsException.
	public static boolean isAppInForeground(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Activity.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		//get the info from the most recent task
		List< ActivityManager.RecentTaskInfo > taskList = am.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_WITH_EXCLUDED);  

		if(taskList == null) {
			return false;
		}

		return taskList.get(0).baseIntent.toString().contains(packageName);
	}

	// True while the keyguard is showing or input is in restricted mode.
	public static boolean isKeyguardLocked(Context context){
		KeyguardManager km = (KeyguardManager) context.getSystemService(android.content.Context.KEYGUARD_SERVICE);
		return km.inKeyguardRestrictedInputMode();
	}

	public static long getDefaultContentId(){
		return 3921L;
	}

	// Returns the same value as getDefaultPoiId, so callers cannot tell the two apart by value.
	public static long getNoneId(){
		return 0l;
	}

	public static long getDefaultPoiId(){
		return 0l;
	}

	// True only for types 3, 14 and 15.
	public static boolean isSpecialType(int type) {
		return type == 3
				|| type == 14
				|| type == 15;
	}

	// Country mode opens CountryVersionHomePageActivity and any other mode opens AddCityActivity.
	// Both get contentId and isDownload extras, and the intent is built from context but started
	// through context2.
	public static void openCityPage(Context context, Activity context2, long countryId,boolean newCountry){
		if(CityDataLoader.isCountry()){
			Intent intent = new Intent(context, CountryVersionHomePageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("contentId", countryId);
			bundle.putBoolean("isDownload", newCountry);
			intent.putExtras(bundle);
			context2.startActivity(intent);
		} else {
			Intent in = new Intent(context, AddCityActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("contentId", countryId);
			bundle.putBoolean("isDownload", newCountry);
			in.putExtras(bundle);
			context2.startActivity(in);
		}
	}

	// True when the first recent task belongs to this app and the keyguard is not locked.
	public static boolean isAppHidden(Context context) {
		return isAppInForeground(context) && !isKeyguardLocked(context);
	}

}
