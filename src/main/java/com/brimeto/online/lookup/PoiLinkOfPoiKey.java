/*
 * Keys a Poi by the id of its nested link.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.shared.Poi;

final class PoiLinkOfPoiKey implements IdKeyFunction<Poi> {
	@Override
	public long idOf(Poi r) {
		return r.link.id;
	}
}
