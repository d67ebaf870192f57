/*
 * Pre-draw hook that ExpandableDescView registers when text is bound. By comparing the drawn
 * heights of the owner's two text views, it chooses once between showing the full text alone and
 * showing the line-limited text plus the toggle row. It reads and writes the owner's
 * package-private fields and sets measured, so later passes change nothing.
 */
package com.cx.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import com.brimeto.util.Constants;

final class DescPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	DescPreDrawListener(ExpandableDescView descView) {
		this.owner = descView;
	}

	@Override
	public final boolean onPreDraw() {
		int actionVisibility = View.GONE;
		// Measure once: show the truncated text and the toggle only when the full text is taller
		if (!this.owner.measured) {
			int draftHeight = this.owner.shortText.getHeight();
			int fullHeight = this.owner.fullText.getHeight();
			// Both views hold the same string, so the short one is lower only when the text needs
			// more lines than its limit.
			if (fullHeight > draftHeight) {
				this.owner.shortText
						.setVisibility(View.VISIBLE);
				this.owner.fullText.setVisibility(View.GONE);
				this.owner.shortText.setLines(Constants.listSpan);
				actionVisibility = View.VISIBLE;
			} else {
				this.owner.shortText
						.setVisibility(View.GONE);
				this.owner.fullText.setVisibility(View.VISIBLE);
			}
			// The toggle row is only ever made visible here, never hidden, so text that fits
			// leaves it GONE as the constructor set it.
			if (actionVisibility == View.VISIBLE) {
				this.owner.actionRow.setVisibility(View.VISIBLE);
			}
			this.owner.measured = true;
		}
		return true;
	}

	private ExpandableDescView owner;
}
