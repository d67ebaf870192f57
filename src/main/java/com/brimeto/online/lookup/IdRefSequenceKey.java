/*
 * Keys an IdRef by its sequence number instead of its id.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.lookup.row.IdRef;

final class IdRefSequenceKey implements IdKeyFunction<IdRef> {
	@Override
	public long idOf(IdRef r) {
		return r.sequence;
	}
}
