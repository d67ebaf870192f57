/* Stand-in for the analytics SDK's campaign attribute keys (an analytics service is not rebuilt). */
package com.localytics.android;

final class d {
	static final String a = "utm_source";
	static final String b = "utm_medium";
	static final String c = "utm_campaign";
	static final String d = "utm_term";
	static final String e = "utm_content";
	static final String f = "aid";
	static final String g = "cid";
	static final String h = "sid";
	static final String i = "lid";
	static final String j = "oid";
}
