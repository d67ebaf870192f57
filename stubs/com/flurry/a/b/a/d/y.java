/* Stand-in for a serializer type of the JSON library that the analytics SDK bundles (outside code that can't be had); only dead code names it. */
package com.flurry.a.b.a.d;

public class y<T> {
}
