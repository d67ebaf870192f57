/* Stand-in for the map library fork (not served): default resources of the map. */
package org.osmdroid;

import android.content.Context;

public class a_2 implements c_2 {
	public a_2(Context context) {
	}
}
