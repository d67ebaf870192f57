/*
 * Pairs a long record id with an int sequence; the two IdRef keys each read one of them.
 */
package com.brimeto.online.lookup.row;

public final class IdRef {
	public int sequence;
	public long id;
}
