/*
 * Draws a fixed-size bar at the view's top-left corner: a rectangle filled with the given color,
 * then an outline of the same rectangle. Both span scaleSize(80) by scaleSize(8) from the origin.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.brimeto.util.AppUtils;

public final class RectIndicatorView extends View {
	private Paint fillPaint;
	private Rect fillRect;
	private Paint strokePaint;
	private Rect strokeRect;
	private int scale;
	private int width = 80;
	private int height = 8;
	private int offsetX = 0;
	private int offsetY = 0;
	
	/**
	 * color is the fill color. width and height are read only here, so
	 * later changes don't resize the bar.
	 */
	public RectIndicatorView(Context context, int color, int scale) {
		super(context);
		this.scale = scale;
		this.fillPaint = new Paint();
		this.fillRect = new Rect(0, 0, AppUtils.scaleSize(this.width, this.scale), AppUtils.scaleSize(this.height, this.scale));
		this.fillPaint.setColor(color);
		this.strokePaint = new Paint();
		this.strokeRect = new Rect(0, 0, AppUtils.scaleSize(this.width, this.scale), AppUtils.scaleSize(this.height, this.scale));
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setColor(-16777216);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		// The outline is drawn second so it stays visible over the fill; super.draw is not called,
		// so only these two rectangles appear.
		canvas.drawRect(this.fillRect, this.fillPaint);
		canvas.drawRect(this.strokeRect, this.strokePaint);
	}
}
