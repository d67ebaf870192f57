/*
 * Keys a PoiMark directly by its id field.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.shared.PoiMark;

final class PoiMarkIdKey implements IdKeyFunction<PoiMark> {
	@Override
	public long idOf(PoiMark r) {
		return r.id;
	}
}
