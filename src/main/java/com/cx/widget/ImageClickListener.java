/*
 * Image tap handler: detaches itself so repeat taps do nothing until resetClickListeners, then
 * sends the paper's image URL and author to the pair listener.
 */
package com.cx.widget;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	private PaperView paperView;
	
	ImageClickListener(PaperView paperView) {
		this.paperView = paperView;
	}
	
	public final void onClick(View v) {
		v.setOnClickListener(null);
		paperView.imageListener.onPair(paperView.paper.imageUrl, paperView.paper.imageAuthor);
	}
	
}
