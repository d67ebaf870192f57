/*
 * Mutable holder pairing a count with a long timestamp, with no logic.
 */
package com.brimeto.util;

public final class TimedCount {
	public int count;
	public long timestamp;
}
