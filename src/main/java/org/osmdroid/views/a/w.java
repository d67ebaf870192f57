/*
 * Holds one map item: a point, title, description and image URL from the constructor, plus numeric
 * and text fields, each written and read through its own pair of accessors. Two items count as
 * equal when their points share the same c() and d() values, whatever their other fields hold.
 */
package org.osmdroid.views.a;

import android.graphics.drawable.Drawable;

import org.osmdroid.util.GeoPoint;

public final class w {

	private int a;
	private int f;
	private int g;
	private String h;
	private long i;
	private double j;
	private double k;
	private int l;
	private String m;
	private long n;
	private String o;
	private String p;
	private String b;
	private String  c;
	private GeoPoint d;
	private String e;
	/**
	 * Creates an item at the given point; the marker and short name are not stored.
	 */
	public w(Drawable marker, String shortName, String title, String description, GeoPoint point, String imageUrl) {
	
		// Only these four arguments are kept; every other field keeps its default of 0 or null.
		this.b = title;
		this.c = description;
		this.d = point;
		this.e = imageUrl;
	}
	public final String a() {
		return o;
	}
	public final void a(String link) {
		this.o = link;
	}
	/**
	 * Returns the value stored by a(int); accessor names do not match their fields, so each getter
	 * pairs with the setter writing the same field.
	 */
	public final int b() {
		return g;
	}
	public final void a(int rank) {
		this.g = rank;
	}
	public final String c() {
		return h;
	}
	/**
	 * h stays null for items built by either constructor until this setter is called, so c()
	 * returns null before then.
	 */
	public final void b(String shortName) {
		this.h = shortName;
	}
	public final int d() {
		return f;
	}
	public final void b(int priority) {
		this.f = priority;
	}
	public w() {
		
	}
	public final String e() {
		return e;
	}
	public final GeoPoint f() {
		return d;
	}
	public final String g() {
		return b;
	}
	public final String h() {
		return c;
	}
    /**
     * Returns the id stored by c(int), or 0 if it was never set.
     */
    public final int i() {
        return a;
    }
    public final void c(int id) {
        this.a = id;
    }
    public final long j() {
        return i;
    }
    public final void a(long timestamp) {
        this.i = timestamp;
    }
    public final double k() {
        return j;
    }
    public final void a(double distance) {
        this.j = distance;
    }
    public final double l() {
        return k;
    }
    public final void b(double bearing) {
        this.k = bearing;
    }
    public final int m() {
        return l;
    }
    public final void d(int count) {
        this.l = count;
    }
    public final String n() {
        return m;
    }
    public final void c(String subtitle) {
        this.m = subtitle;
    }
    public final long o() {
        return n;
    }
    public final void b(long updated) {
        this.n = updated;
    }
    public final String p() {
        return p;
    }
    public final void d(String iconUrl) {
        this.p = iconUrl;
    }
    @Override
    public final boolean equals(Object obj) {
        boolean ret = false;
        if (this == obj) return true;
        if (obj instanceof w) {
            GeoPoint checkTarget = ((w)obj).f();
            // Both items need a non-null point, since c() and d() are read from each without
            // checks, and the values are compared with ==.
            return (this.d.c() == checkTarget.c() &&
                    this.d.d() == checkTarget.d());
        }
        return ret;
    }

}
