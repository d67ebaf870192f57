/*
 * Draws a circular progress indicator: a filled disc, a stroked ring on the same circle, and a
 * stroked arc over the ring whose length setProgress sets. All sizes come from AppUtils.scaleSize
 * with the constructor's scale, so the geometry is fixed once built.
 */
package com.cx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.brimeto.util.AppUtils;

public final class ProgressCircleView extends View {
	private Paint backgroundPaint;
	private int backgroundRadius;
	private int centerX;
	private int centerY;
	private int arcHeight;
	private int arcWidth;
	private int scale;
	private Paint progressPaint;
	private int ringRadius;
	private Paint ringPaint;
	/**
	 * Starts at 0, so no arc shows until setProgress runs.
	 */
	private int sweepAngle;
	
	public ProgressCircleView(Context context, int scale) {
		super(context);
		this.scale = scale;
		this.ringPaint = new Paint();
		this.backgroundPaint = new Paint();
		this.ringPaint.setAntiAlias(true);
		this.ringPaint.setStyle(Paint.Style.STROKE);
		this.ringPaint.setStrokeWidth(AppUtils.scaleSize(4, this.scale));
		this.ringPaint.setColor(-10066330);
		this.backgroundPaint.setAntiAlias(true);
		this.backgroundPaint.setColor(-2147483648);
		this.progressPaint = new Paint();
		this.progressPaint.setAntiAlias(true);
		this.progressPaint.setStrokeWidth(AppUtils.scaleSize(4, this.scale));
		this.progressPaint.setColor(-1);
		this.progressPaint.setStyle(Paint.Style.STROKE);
		this.ringRadius = AppUtils.scaleSize(64, this.scale) / 2;
		this.backgroundRadius = AppUtils.scaleSize(64, this.scale) / 2;
		// The center and the arc box agree. If scaleSize(n, scale) returned n, the box would span
		// 4 to 68, whose center is 36 and whose half-width is 32, the ring radius.
		this.centerX = AppUtils.scaleSize(36, this.scale);
		this.centerY = AppUtils.scaleSize(36, this.scale);
		this.arcWidth = AppUtils.scaleSize(64, this.scale);
		this.arcHeight = AppUtils.scaleSize(64, this.scale);
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.drawCircle(this.centerX, this.centerY, this.backgroundRadius, this.backgroundPaint);
		canvas.drawCircle(this.centerX, this.centerY, this.ringRadius, this.ringPaint);
		RectF localRectF = new RectF();
		localRectF.left = AppUtils.scaleSize(4, this.scale);
		localRectF.top = AppUtils.scaleSize(4, this.scale);
		localRectF.right = (this.arcWidth + AppUtils.scaleSize(4, this.scale));
		localRectF.bottom = (this.arcHeight + AppUtils.scaleSize(4, this.scale));
		// 270 degrees is the top of the circle on an Android canvas, and a positive sweep runs
		// clockwise from there. useCenter false draws only the stroked arc, with no wedge to the
		// center.
		canvas.drawArc(localRectF, 270.0F, this.sweepAngle, false, this.progressPaint);
	}
	
	/**
	 * sweep is in degrees, not percent: 180 draws half the ring and 360 all of it.
	 * postInvalidate allows calls from outside the UI thread.
	 */
	public final void setProgress(int sweep) {
		this.sweepAngle = sweep;
		postInvalidate();
	}
}
