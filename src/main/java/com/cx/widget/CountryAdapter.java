/*
 * Builds a vertical column of labels, one for each character code given, and passes the text of a
 * tapped label to the listener set with setListener.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The index bar beside a list: one letter for each character code given; a tap on a letter
 * reports it.
 */
public class CountryAdapter extends LinearLayout implements View.OnClickListener {
	private StringCallback2 listener;

	public CountryAdapter(Context context, List<Integer> letters) {
		super(context);
		setOrientation(VERTICAL);
		for (Integer letter : letters) {
			TextView label = new TextView(context);
			// Each Integer is cast to a char, so 65 shows as "A"; codes above 0xFFFF lose their
			// high bits.
			label.setText(String.valueOf((char) letter.intValue()));
			label.setTextColor(Color.DKGRAY);
			label.setGravity(Gravity.CENTER);
			label.setOnClickListener(this);
			// A height of 0 with weight 1 shares the bar's height equally among the letters.
			addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}

	public void setListener(StringCallback2 listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onResult(((TextView) view).getText().toString());
		}
	}
}
