/*
 * On click, looks up the selected entry in poiDataMap and starts a PoiDetailLinkThread for its
 * link; if there is no entry, nothing happens. Each click starts a new thread.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.PoiData;
import com.brimeto.online.shared.PoiLink;

final class PoiDetailLinkClickListener implements View.OnClickListener {
	private PoiDetailActivity activity;
	
	PoiDetailLinkClickListener(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (this.activity.poiDataMap.get(this.activity.selectedIndex) != null) {
			PoiLink link = ((PoiData) this.activity.poiDataMap.get(this.activity.selectedIndex)).link;
			PoiDetailLinkThread linkThread = new PoiDetailLinkThread(this.activity, link);
			linkThread.start();
		}
	}
}
