/* Stand-in for the map library fork (not served): resources of the map that the screens hand in. */
package org.osmdroid;

import android.content.Context;

public class f implements c_2 {
	public f(Context context) {
	}
}
