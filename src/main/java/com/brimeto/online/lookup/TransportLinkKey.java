/*
 * Keys a Poi by its link id only when detail.type contains "Transportation"; otherwise it returns
 * 0, which joinIds skips.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.shared.Poi;

final class TransportLinkKey implements IdKeyFunction<Poi> {

	@Override
	public long idOf(Poi p) {
		String t = p.detail.type;
		return t != null && t.contains("Transportation") ? p.link.id : 0;
	}

}
