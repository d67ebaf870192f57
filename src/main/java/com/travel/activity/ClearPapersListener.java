/*
 * Empties the activity's favourites list, then calls its loadData so the reload starts from an
 * empty list.
 */
package com.travel.activity;

final class ClearPapersListener implements com.cx.callback.SimpleListener {

	private CollectActivity activity;

	ClearPapersListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		activity.favourites.clear();
		activity.loadData();
	}
}
