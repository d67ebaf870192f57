/*
 * Keys an IdRef by its id field, not its sequence.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.lookup.row.IdRef;

final class IdRefIdKey implements IdKeyFunction<IdRef> {
	@Override
	public long idOf(IdRef r) {
		return r.id;
	}
}
