package com.brimeto.util;

/**
 * Told when loaded data is ready to show.
 */
public interface DataReadyCallback {
	void onDataReady();
}
