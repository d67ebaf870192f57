/*
 * Keys an Integer by its own value; a null element throws on unboxing.
 */
package com.brimeto.online.lookup;

final class IntegerKey implements IdKeyFunction<Integer> {
	@Override
	public long idOf(Integer r) {
		return r;
	}
}
