/*
 * An empty-search placeholder: a 288-unit square icon above a fixed 576 by 128 unit message box,
 * both centered in a vertical column. The message stays empty until showNoResultFor writes the
 * searched word into it.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cx.listing.base.BaseLinearLayout;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class SearchEmptyView extends BaseLinearLayout {

	private LinearLayout.LayoutParams iconParams;
	private LinearLayout.LayoutParams messageParams;
	private int scale;
	private ImageView icon;
	private TextView messageText;

	public SearchEmptyView(Context context, int scale) {
		super(context);
		this.scale = scale;
		this.iconParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(288, this.scale),
				AppUtils.scaleSize(288, this.scale));
		// The box has a fixed height, so a long message wraps inside its 128 units and does not
		// enlarge the view.
		this.messageParams = new LinearLayout.LayoutParams(
				AppUtils.scaleSize(576, this.scale),
				AppUtils.scaleSize(128, this.scale));
		this.icon = new ImageView(getContext());
		// Built as a LinkifyTextView but held as a TextView, so only TextView methods are used on
		// it.
		this.messageText = new LinkifyTextView(getContext());
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		addView(this.icon, this.iconParams);
		addView(this.messageText, this.messageParams);
		this.messageText.setGravity(Gravity.CENTER);
		this.messageText.setTextColor(Color.GRAY);
		this.messageText.setTextSize(Constants.bodyTextSize);
		this.icon.setImageResource(R.drawable.icon_search_nonepng);
	}

	/**
	 * The word is joined between the quote marks of the fixed message; a null word becomes the
	 * text "null", and an empty one leaves the quotes empty.
	 */
	public final void showNoResultFor(String searchWord) {
		String word = "没有搜索到“" + searchWord + "”";
		this.messageText.setText(word);
	}
}
