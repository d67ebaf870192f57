/*
 * Keys a Long by its own value; a null element throws on unboxing.
 */
package com.brimeto.online.lookup;

final class LongKey implements IdKeyFunction<Long> {
	@Override
	public long idOf(Long r) {
		return r;
	}
}
