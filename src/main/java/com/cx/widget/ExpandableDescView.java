/*
 * A description block: a thin divider, then a header with a leading icon and the text, then a
 * right-aligned toggle row. The text goes into two overlapping views, one line-limited and one
 * not. After binding, DescPreDrawListener compares their drawn heights and either keeps the full
 * text alone or shows the short one with the toggle row, which ExpandToggleClickListener then uses
 * to switch between them. The fields those helpers touch are package-private shared state, with
 * measured and collapsed as flags.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

public final class ExpandableDescView extends BaseLinearLayout {

	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams actionParams;
	private LinearLayout.LayoutParams headerParams;
	private LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams shortTextParams;
	private LinearLayout.LayoutParams fullTextParams;
	private LinearLayout.LayoutParams iconParams;
	private LinearLayout.LayoutParams toggleIconParams;
	private LinearLayout.LayoutParams toggleTextParams;

	private ImageView divider;
	private LinearLayout contentBox;
	private RelativeLayout textContainer;
	/**
	 * Starts GONE; only DescPreDrawListener shows it, when the text is taller than the short view
	 * allows.
	 */
	LinearLayout actionRow;
	LinkifyTextView shortText;
	LinkifyTextView fullText;
	private ImageView leadingIcon;
	LinkifyTextView toggleText;
	ImageView toggleIcon;
	private LinearLayout header;
	private int scale;
	/**
	 * Set by DescPreDrawListener and never cleared in this class, so the collapse decision is made
	 * only on the first pre-draw after the first bindDescription.
	 */
	boolean measured = false;
	/**
	 * True while the short view is the one shown; ExpandToggleClickListener flips it on every
	 * click.
	 */
	boolean collapsed = true;
	/**
	 * Handed to both text views in bindDescription, so it has to be set before that call to reach
	 * them.
	 */
	private ViewCallback callback;

	public ExpandableDescView(Context context, int scale) {
		super(context);
		this.scale = scale;
		this.dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleSize(2, this.scale));
		this.contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The toggle row is 32 units tall, right-aligned in the column and 16 units below the
		// header.
		this.actionParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				AppUtils.scaleSize(32, this.scale));
		this.actionParams.topMargin = AppUtils.scaleSize(16, this.scale);
		this.actionParams.gravity = Gravity.RIGHT;
		this.headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.titleParams.leftMargin = AppUtils.scaleSize(16, this.scale);
		this.shortTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.fullTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.iconParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(48, this.scale),
				AppUtils.scaleSize(48, this.scale));
		this.toggleIconParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(32, this.scale),
				AppUtils.scaleSize(32, this.scale));
		this.toggleTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.divider = new ImageView(getContext());
		this.contentBox = new LinearLayout(getContext());
		this.textContainer = new RelativeLayout(getContext());
		this.actionRow = new LinearLayout(getContext());
		this.textContainer = new RelativeLayout(getContext());
		this.shortText = new LinkifyTextView(getContext());
		this.fullText = new LinkifyTextView(getContext());
		this.leadingIcon = new ImageView(getContext());
		this.toggleText = new LinkifyTextView(getContext());
		this.toggleIcon = new ImageView(getContext());
		this.header = new LinearLayout(getContext());
		this.toggleText.setText("展开");
		this.toggleText.setTextColor(Color.rgb(68, 136, 204));
		// With no rules, both views sit at the top-left of the RelativeLayout and overlap. Both
		// stay visible until the pre-draw check so each gets a real measured height.
		this.textContainer.addView(this.shortText, this.shortTextParams);
		this.textContainer.addView(this.fullText, this.fullTextParams);
		this.header.setOrientation(LinearLayout.HORIZONTAL);
		this.header.setGravity(Gravity.CENTER_VERTICAL);
		this.header.addView(this.leadingIcon, this.iconParams);
		this.header.addView(this.textContainer, this.titleParams);
		this.shortText.setTextSize(Constants.captionTextSize);
		this.shortText.setTextColor(Constants.primaryTextColor);
		// This is the line limit used for the height comparison; DescPreDrawListener switches it
		// to Constants.listSpan when it collapses the text.
		this.shortText.setLines(Constants.gridSpan);
		this.fullText.setTextSize(Constants.captionTextSize);
		this.fullText.setTextColor(Constants.primaryTextColor);
		this.actionRow.setOrientation(LinearLayout.HORIZONTAL);
		this.actionRow.addView(this.toggleText, this.toggleTextParams);
		this.actionRow.addView(this.toggleIcon, this.toggleIconParams);
		// Matches the initial "展开" label; the click listener swaps in icon_unfold when expanding.
		this.toggleIcon.setImageResource(R.drawable.icon_fold);
		this.contentBox.setOrientation(LinearLayout.VERTICAL);
		this.contentBox.addView(this.header, this.headerParams);
		this.contentBox.addView(this.actionRow, this.actionParams);
		this.actionRow.setVisibility(View.GONE);
		this.actionRow.setOnClickListener(new ExpandToggleClickListener(this));
		setOrientation(LinearLayout.VERTICAL);
		this.divider.setBackgroundColor(Color.LTGRAY);
		addView(this.divider, this.dividerParams);
		addView(this.contentBox, this.contentParams);
		// The total height is the 2-unit divider, 16 of padding, the header, 16 of margin plus the
		// 32-unit row when it is shown, and 16 of padding.
		this.contentBox.setPadding(0, AppUtils.scaleSize(16, this.scale),
				0, AppUtils.scaleSize(16, this.scale));
	}

	public final void setLeadingIcon(int resource) {
		this.leadingIcon.setImageResource(resource);
	}

	/**
	 * Sets the same text on both views and queues the height check; heights are read at the next
	 * pre-draw, not in this call.
	 */
	public final void bindDescription(String str) {
		this.shortText.setClickListener(this.callback);
		this.fullText.setClickListener(this.callback);
		this.shortText.setLinkText(str);
		this.fullText.setLinkText(str);
		// Heights are only known at draw time; decide there whether to collapse
		this.textContainer.getViewTreeObserver().addOnPreDrawListener(
				new DescPreDrawListener(this));
	}

	public final void setCallback(ViewCallback callback2) {
		this.callback = callback2;
	}

	/**
	 * Hides only the divider; the description and toggle row keep their visibility.
	 */
	public final void hide() {
		this.divider.setVisibility(View.GONE);
	}
}
