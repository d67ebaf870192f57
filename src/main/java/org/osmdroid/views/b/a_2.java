/*
 * Shares one int and two boolean values statically, each changeable by any caller.
 */
package org.osmdroid.views.b;

public final class a_2 {
	
	public static int a;
	
	public static boolean b;
	public static boolean c = false;
}
