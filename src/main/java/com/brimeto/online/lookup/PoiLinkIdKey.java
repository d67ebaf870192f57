/*
 * Keys a PoiLink directly by its id field.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.shared.PoiLink;

final class PoiLinkIdKey implements IdKeyFunction<PoiLink> {
	@Override
	public long idOf(PoiLink r) {
		return r.id;
	}
}
