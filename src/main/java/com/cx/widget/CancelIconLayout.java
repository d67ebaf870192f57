package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimeto.xyz.R;

/**
 * The Class CancelIconLayout.
 */
@SuppressLint("ResourceAsColor")
public final class CancelIconLayout extends LinearLayout {

	/** The icon. */
	private ImageView icon;


	/**
	 * Instantiates a new cancel icon layout.
	 *
	 * @param context the context
	 */
	public CancelIconLayout(Context context)
	{
		super(context);
		
		// The icon fills the layout in both directions, so its size is whatever the parent gives
		// this layout.
		this.icon = new ImageView(getContext());
		this.icon.setImageResource(R.drawable.cancel);
		this.addView(icon, 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
