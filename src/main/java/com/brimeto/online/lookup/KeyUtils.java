/*
 * Holds shared IdKeyFunction instances and two helpers that take any key function. joinIds renders
 * the keys as comma-separated text, and indexById builds a map from key to record.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiMark;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class KeyUtils {
	public static IdKeyFunction<Long> longKey;

	public static IdKeyFunction<Poi> poiKey;

	public static IdKeyFunction<PoiMark> poiMarkKey;

	public static IdKeyFunction<Integer> intKey;

	static {
		new CouponIdKey();
		longKey = new LongKey();
		new IdRefIdKey();
		new IdRefSequenceKey();
		poiKey = new PoiLinkOfPoiKey();
		new PoiLinkIdKey();
		poiMarkKey = new PoiMarkIdKey();
		intKey = new IntegerKey();
		new EmptyIdKey();
		new TransportLinkKey();
	}

	public static <T> String joinIds(Collection<T> records, IdKeyFunction<T> key) {
		StringBuilder sb = new StringBuilder();
		for (T r : records) {
			long id = key.idOf(r);
			// Ids of zero or less are skipped; for example, ids 3, 0, 7 give "3,7", and an empty
			// or all-zero collection gives an empty string.
			if (id > 0) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}

	public static <T> Map<Long, T> indexById(Collection<T> records,
			IdKeyFunction<T> key) {
		HashMap<Long, T> result = new HashMap<Long, T>();
		for (T r : records) {
			// Unlike joinIds, this keeps zero and negative keys. When two records share a key, the
			// later one replaces the earlier.
			result.put(key.idOf(r), r);
		}
		return result;
	}
}
