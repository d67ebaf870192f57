package com.cx.widget;

import android.content.Context;
import android.view.View;

/**
 * The tile beside the title of the world bar.
 */
public class TileView extends View {
	public TileView(Context context) {
		super(context);
	}
}
