/*
 * Click handler for ExpandableDescView's toggle row. Each click swaps which description view is
 * visible, switches the label between "展开" and "收起" with the matching icon, and flips the owner's
 * collapsed flag.
 */
package com.cx.widget;

import android.view.View;
import com.brimeto.xyz.R;

final class ExpandToggleClickListener implements View.OnClickListener {

	ExpandToggleClickListener(ExpandableDescView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (this.owner.collapsed) {
			this.owner.shortText.setVisibility(View.GONE);
			this.owner.fullText.setVisibility(View.VISIBLE);
		} else {
			this.owner.shortText.setVisibility(View.VISIBLE);
			this.owner.fullText.setVisibility(View.GONE);
		}
		// The label and collapsed are tracked separately and stay in step only because the view
		// starts with collapsed true and the label "展开".
		if ("展开".equals((String) owner.toggleText
				.getText())) {
			this.owner.toggleText.setText("收起");
			this.owner.toggleIcon.setImageResource(R.drawable.icon_unfold);
		} else {
			this.owner.toggleIcon.setImageResource(R.drawable.icon_fold);
			this.owner.toggleText.setText("展开");
		}
		this.owner.collapsed = (!this.owner.collapsed);
	}

	private ExpandableDescView owner;
}
