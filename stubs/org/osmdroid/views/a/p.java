/* Stand-in for the map library fork (not served): a marker with the POI data the app keeps on it. */
package org.osmdroid.views.a;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;

public class p {
	/** Title. */
	public String a;
	/** Point. */
	public GeoPoint b;
	/** Rating. */
	public int d;
	/** Category key. */
	public String e;
	/** POI id. */
	public long f;
	/** Normal, pressed and selected category icons. */
	public Drawable g, h, i;
	/** Image name or url. */
	public String j;
	/** Latitude and longitude. */
	public double k, l;
	/** 1 when tapped again while selected. */
	public int m;
	/** The thumbnail bitmap may be recycled. */
	public boolean n;
	/** Manually edited. */
	public int o;
	/** Kind: Countries, Dest or Points. */
	public String p;
	/** Parent destination. */
	public long q;
	/** Background colour. */
	public String r;
	/** Interchange station. */
	public boolean s;
	/** Station pin. */
	public Drawable t;
	/** A station. */
	public boolean u;
	/** Subtype. */
	public String v;

	private final String snippet;
	private int state;
	private String type;
	private int priceLevel;
	private Drawable thumbnail;
	private Drawable marker;

	public p(String title, String snippet, GeoPoint point) {
		this.a = title;
		this.snippet = snippet;
		this.b = point;
	}

	/** Display state: 0 never shown, 1 small, 2 large with image, 3 selected. */
	public void a(int state) {
		this.state = state;
	}

	public int c() {
		return state;
	}

	public void a(String type) {
		this.type = type;
	}

	public void b(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public int f() {
		return priceLevel;
	}

	public int a() {
		return d;
	}

	/** The thumbnail shown beside a large marker. */
	public void a(Drawable thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Drawable b() {
		return thumbnail;
	}

	public void b(Drawable marker) {
		this.marker = marker;
	}

	public Drawable c(int stateSet) {
		return marker;
	}

	public String d() {
		return a;
	}

	public GeoPoint e() {
		return b;
	}
}
