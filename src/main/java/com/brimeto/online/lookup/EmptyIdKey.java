/*
 * Keys every SerializableRecord as 0, so KeyUtils.joinIds leaves all of them out.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.lookup.row.SerializableRecord;

final class EmptyIdKey implements IdKeyFunction<SerializableRecord> {

	@Override
	public long idOf(SerializableRecord r) {
		return 0;
	}
}
