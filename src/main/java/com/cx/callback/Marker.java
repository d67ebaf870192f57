/*
 * Empty interface with no methods; ItemAnimationListener and FavoriteGridAdapter hold references
 * of this type.
 */
package com.cx.callback;

public interface Marker {

}
