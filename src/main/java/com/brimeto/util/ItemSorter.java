/*
 * Orders labels so that "@" sorts before every other label and "#" after every other label; all
 * other labels use natural String order, and equal labels compare as 0.
 */
package com.brimeto.util;

import com.cx.model.CountryPoiLabel;

import java.util.Comparator;

public final class ItemSorter implements Comparator<CountryPoiLabel> {
	@Override
	public int compare(CountryPoiLabel o1, CountryPoiLabel o2) {
		if (o1.label.equals(o2.label)) {
			return 0;
		} else if (o1.label.equals("@") || o2.label.equals("#")) {
			return -1;
		} else if (o1.label.equals("#") || o2.label.equals("@")) {
			return 1;
		} else {
			return o1.label.compareTo(o2.label);
		}
	}
}
