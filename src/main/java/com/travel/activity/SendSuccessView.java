/*
 * Builds a boxed message panel in code. A RelativeLayout with the dialog drawable as background
 * fills this LinearLayout, and holds one TextView centred horizontally. The text view is sized
 * from a 512 by 232 base and has 32-unit side margins, each passed through AppUtils.scaleSize with
 * the scale given to the constructor. The constructor sets a default text and the caption text
 * size, and setMessage and setTextGravity change the text view afterwards.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint("ViewConstructor")
public final class SendSuccessView extends LinearLayout {

	/**
	 * Base width and height of the text box before scaling; only the constructor reads them.
	 */
	private int dialogWidth = 512;
	private int dialogHeight = 232;
	/**
	 * Kept so the layout sizes can be scaled; it must be assigned before the params below are
	 * built, since they read it.
	 */
	private int scale;
	
	private LinearLayout.LayoutParams contentParams;
	private RelativeLayout.LayoutParams textParams;
	
	private RelativeLayout container;
	
	private TextView messageView;
	
	public SendSuccessView(Context context, int scale) {
		super(context);
		
		this.scale = scale;
		
		this.contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Worked example: each size is AppUtils.scaleSize(base, scale), so width comes from 512,
		// height from 232, and both margins from 32.
		this.textParams = new RelativeLayout.LayoutParams(AppUtils.scaleSize(dialogWidth, this.scale), AppUtils.scaleSize(dialogHeight, this.scale));
		this.textParams.leftMargin = AppUtils.scaleSize(32, this.scale);
		this.textParams.rightMargin = AppUtils.scaleSize(32, this.scale);
		
		this.container = new RelativeLayout(getContext());
		
		this.messageView = new TextView(getContext());
		this.container.addView(this.messageView, this.textParams);
		// Centres the fixed-size text box across the full-width container.
		this.container.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(container, this.contentParams);
		
		this.messageView.setGravity(Gravity.CENTER);
		this.messageView.setText("发送成功");
		this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
		
		// The background is set on the container, which fills this view, not on the smaller text
		// box.
		container.setBackgroundResource(R.drawable.dialog);
	}
	
	public final void setMessage(String message) {
		this.messageView.setText(message);
	}
	
	/**
	 * Takes a Gravity value and replaces the CENTER gravity set in the constructor.
	 */
	public final void setTextGravity(int gravity) {
		this.messageView.setGravity(gravity);
	}
}
