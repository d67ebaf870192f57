/*
 * POI action tap handler: uses the clicked view's id as the index into poiLinks and passes that
 * link and its row item to bindPoiLink.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.online.shared.PoiLink;

final class PoiClickListener2 implements View.OnClickListener {
	private PaperView paperView;
	private PoiItemView3 itemView;

	PoiClickListener2(PaperView paperView, PoiItemView3 itemView) {
		this.paperView = paperView;
		this.itemView = itemView;
	}

	public final void onClick(View v) {
		PoiLink link = paperView.poiLinks.get(v.getId());
		paperView.poiBinder.bindPoiLink(link, itemView);
	}
}
