/*
 * Percent-decodes with URLDecoder, turning plus signs into spaces; Java always supports UTF-8, so
 * the catch only returns the input unchanged.
 */
package com.zenvifen.base.net.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlUtils {
	/** Percent-decodes a URL part as UTF-8. */
	public static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
