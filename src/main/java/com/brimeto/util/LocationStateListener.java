package com.brimeto.util;

/**
 * Told whether a location fix was found.
 */
public interface LocationStateListener {
	void onLocationResult(boolean located);
}
