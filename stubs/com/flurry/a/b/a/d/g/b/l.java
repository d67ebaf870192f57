/* Stand-in for a serializer type of the JSON library that the analytics SDK bundles (outside code that can't be had); only dead code names it. */
package com.flurry.a.b.a.d.g.b;

import com.flurry.a.b.a.d.T;
import com.flurry.a.b.a.d.e_2;
import com.flurry.a.b.a.g.a_2;

public class l extends e<Object> {
	public l(a_2 elementType, boolean staticTyping, T typeSerializer, e_2 property) {
	}
}
