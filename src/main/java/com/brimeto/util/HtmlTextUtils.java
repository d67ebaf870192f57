/*
 * Blank checks and light HTML decoding. isBlank guards both decoders, so null or whitespace-only
 * input comes back as an empty string rather than null. unescapeHtml replaces five named entities
 * by splitting on '&'. When a </tel> tag is present, decodeTelHtml hands the markup between the
 * first '<' and the last '>' to Html.fromHtml.
 */
package com.brimeto.util;

import android.text.Html;

public final class HtmlTextUtils {

	/**
	 * Only space, tab, CR and LF count as blank characters. Any other character, including other
	 * Unicode spaces, makes the string non-blank. For example, two spaces and a tab are blank, but
	 * " x " is not.
	 */
	public static boolean isBlank(String s) {
		if ((s == null) || "".equals(s)) {
			return true;
		} else {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if ((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n'))
					continue;
				return false;
			}
			return true;
		}
	}

	public static String unescapeHtml(String content) {
		String result;
		if (isBlank(content)) {
			result = "";
		} else if (content.contains("&apos;") || content.contains("&quot;")
				|| content.contains("&amp;") || content.contains("&lt;")
				|| content.contains("&gt;")) {
			StringBuffer sb = new StringBuffer();
			// Each piece after an '&' is checked for an entity name anywhere in it, in the order
			// apos, quot, amp, lt, gt. The text up to the first ';' is replaced by that character.
			// Example: "a &lt;b&gt; c" splits into "a ", "lt;b", "gt; c" and becomes "a <b> c".
			String temp[] = content.split("&");
			int len = temp.length;
			for (int i = 0; i < len; i++) {
				if (temp[i].contains("apos;")) {
					int iApos = temp[i].indexOf(";");
					sb.append('\'');
					if (temp[i].length() > (iApos + 1)) {
						sb.append(temp[i].substring(iApos + 1));
					}
				} else if (temp[i].contains("quot;")) {
					int iQuot = temp[i].indexOf(";");
					sb.append('\"');
					if (temp[i].length() > (iQuot + 1)) {
						sb.append(temp[i].substring(iQuot + 1));
					}
				} else if (temp[i].contains("amp;")) {
					int iAmp = temp[i].indexOf(";");
					sb.append('&');
					if (temp[i].length() > (iAmp + 1)) {
						sb.append(temp[i].substring(iAmp + 1));
					}
				} else if (temp[i].contains("lt;")) {
					int iLt = temp[i].indexOf(";");
					sb.append('<');
					if (temp[i].length() > (iLt + 1)) {
						sb.append(temp[i].substring(iLt + 1));
					}
				} else if (temp[i].contains("gt;")) {
					int iGt = temp[i].indexOf(";");
					sb.append('>');
					if (temp[i].length() > (iGt + 1)) {
						sb.append(temp[i].substring(iGt + 1));
					}
				} else {
					// Pieces with no entity name are appended as they are, without the '&' that
					// split them off.
					sb.append(temp[i]);
				}
			}
			result = sb.toString();
		} else {
			result = content;
		}
		return result;
	}

	public static String decodeTelHtml(String content) {
		String result;
		if (isBlank(content)) {
			result = "";
		} else if (content.contains("</tel>")) {
			// Example: "Call <tel>123</tel> now" keeps "Call " and " now" unchanged and passes
			// "<tel>123</tel>" to Html.fromHtml. Its text form is spliced between them, so any
			// spans are lost.
			int indexBegin = content.indexOf("<");
			int indexEnd = content.lastIndexOf(">");
			String strBetween = content.substring(indexBegin,
					indexEnd + 1);
			String strBefore = content.substring(0, indexBegin);
			String strAfter = content.substring(
					indexEnd + 1, content.length());
			result = strBefore + Html.fromHtml(strBetween) + strAfter;
		} else {
			result = content;
		}
		return result;
	}
}
