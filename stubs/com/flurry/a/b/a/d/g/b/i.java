/* Stand-in for a serializer type of the JSON library that the analytics SDK bundles (outside code that can't be had); only dead code names it. */
package com.flurry.a.b.a.d.g.b;

import com.flurry.a.b.a.d.e_2;
import com.flurry.a.b.a.d.y;
import com.flurry.a.b.a.g.a_2;

public class i extends y<Object> {
	public i(a_2 enumType, e_2 property) {
	}
}
