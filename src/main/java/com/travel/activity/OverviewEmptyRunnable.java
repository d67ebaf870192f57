/*
 * A no-op task; the constructor ignores the activity it receives.
 */
package com.travel.activity;

final class OverviewEmptyRunnable implements Runnable {
	OverviewEmptyRunnable(OverviewActivity activity) {
	}
	
	@Override
	public final void run() {
	}
}
