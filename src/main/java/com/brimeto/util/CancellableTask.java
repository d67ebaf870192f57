/*
 * Common contract of the image tasks: load does the work, cancel sets a flag, and isCancelled
 * reports it.
 */
package com.brimeto.util;

public interface CancellableTask {
	public void load();

	public void cancel();

	public boolean isCancelled();
}
