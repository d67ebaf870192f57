/*
 * Has no members, and its package-private constructor limits creation to this package.
 */
package com.brimeto.util;

public final class UtilityHolder {
	UtilityHolder() {
	}
}
