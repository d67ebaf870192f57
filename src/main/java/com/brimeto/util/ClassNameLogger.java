/*
 * Reads the given class's simple name at construction and keeps no state.
 */
package com.brimeto.util;

public final class ClassNameLogger {
	public ClassNameLogger(Class<?> type) {
		type.getSimpleName();
	}
}
