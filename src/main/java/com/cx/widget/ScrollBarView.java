/*
 * Draws a stepped slider as bitmaps: a grey base bar with five base marks, a filled bar up to
 * progress, filled marks for each step reached, and a thumb at progress. The bar is split into
 * four equal steps of sliderStep pixels, and snapTo rounds a position to the nearest step and
 * redraws. After a snap, a DelayedUpdate on a new thread waits 800 ms and posts the step index to
 * the ScrollHandler, which passes it to setMarkIndex. Every size is a base value scaled by
 * AppUtils.scaleSize with Constants.canvasWidth.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.xyz.R;

@SuppressLint({ "DrawAllocation", "HandlerLeak" })
public final class ScrollBarView extends View {
    private String tag = "ScrollBarViews";
    private static int barWidth = 384;
    private static int barHeight = 8;
    private static int markCount = 5;
    // Static fields are set in order, so this is 4, the number of gaps between the five marks.
    private static int divisions  = markCount - 1;
    private Paint paint;
    private int barOffset;
    private int markSpacing;
    private int sliderStep;
    private int position = 0;
    ScrollBarView self = this;
    // A Handler built with no Looper argument binds to the thread running the constructor, so if
    // the view is built on the UI thread, messages from DelayedUpdate are handled there.
    Handler handler = new ScrollHandler(this);
    // Starts at the full scaled bar width, so a fresh view draws the bar as filled to its end.
    private float progress = AppUtils.scaleSize(barWidth, Constants.canvasWidth);
    private int markOffset;
    private Paint markPaint;
    public ScrollBarView(Context context) {
        super(context);
        markPaint = new Paint();
        // Mark spacing and snap step are the same value, the scaled bar width divided by 4 with
        // integer truncation, so marks and snap points line up.
        markSpacing = AppUtils.scaleSize(barWidth, Constants.canvasWidth) / divisions;
        sliderStep = AppUtils.scaleSize(barWidth, Constants.canvasWidth) / divisions;
        invalidate();
    }

    // The snapped index needs no further handling.
    void setMarkIndex(int index) {
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height;
        Log.e(tag, "onDraw");
        // Both offsets are reset on every draw, since the mark loops below advance them and would
        // otherwise keep growing across redraws.
        this.barOffset = 0;
        this.markOffset =0;
        getPaddingTop();
        height = barHeight;
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.filter_bar_0);
        paint = new Paint();
        paint.setColor( Color.GRAY  );
        paint.setStyle( Paint.Style.FILL );
        Rect rect1 = new Rect();
        //开始画底层
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = AppUtils.scaleSize(this.barWidth, Constants.canvasWidth);
        rect1.bottom = AppUtils.scaleSize(this.barHeight, Constants.canvasWidth);
        rect1.offset(AppUtils.scaleSize(14, Constants.canvasWidth), AppUtils.scaleSize(10, Constants.canvasWidth));
        canvas.drawBitmap(bitmap1, null, rect1, null);

        //开始画底层标记
        Bitmap markdiBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.filter_mark_0);
        paint = new Paint();
        // Draws all five base marks, each 24 wide at x offsets 0, S, 2S, 3S and 4S, where S is
        // markSpacing, each shifted by 2.
        for(int i=0; i<markCount; i++) {
            Rect markdi = new Rect();
            markdi.left = this.barOffset + 2;
            markdi.bottom = AppUtils.scaleSize(24, Constants.canvasWidth) + 2;
            markdi.right = this.barOffset + AppUtils.scaleSize(24, Constants.canvasWidth) + 2;
            markdi.top = 2;
            canvas.drawBitmap(markdiBitmap, null, markdi, null);
            this.barOffset += this.markSpacing;
        }

        //开始绘制数据层
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.filter_bar_1);
        Rect rect2 = new Rect();
        rect2.left = 0;
        rect2.top = 0;
        // The filled layer's width is the current progress in pixels, so it grows from the left as
        // progress rises.
        rect2.right = (int)progress;
        rect2.bottom = AppUtils.scaleSize(this.barHeight, Constants.canvasWidth);
        markPaint = new Paint();
        markPaint.setColor(Color.BLUE);
        rect2.offset(AppUtils.scaleSize(10, Constants.canvasWidth), AppUtils.scaleSize(10, Constants.canvasWidth));
        canvas.drawBitmap(bitmap2, null, rect2, null);

        //开始绘制数据层标记
        Bitmap markBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.filter_mark_1);
        markPaint = new Paint();
        // Counts whole steps reached, for example with spacing 96 and progress 200, 200 / 96 gives
        // 2, so the loop draws 3 filled marks, at 0, 96 and 192.
        int markTotal = (int)progress / this.markSpacing;//总标记量
        for(int i=0; i< markTotal+1; i++) {
            Rect phaseMark = new Rect();
            phaseMark.left = this.markOffset;
            phaseMark.bottom = AppUtils.scaleSize(24, Constants.canvasWidth);
            phaseMark.right = AppUtils.scaleSize(24, Constants.canvasWidth) + this.markOffset;
            phaseMark.top = 0;
            System.out.println(i);
            phaseMark.offset(AppUtils.scaleSize(2, Constants.canvasWidth), AppUtils.scaleSize(2, Constants.canvasWidth));
            canvas.drawBitmap(markBitmap, null, phaseMark, null);
            this.markOffset += this.sliderStep;
        }

        //开始绘制滑块
        Bitmap bd_slider = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.filter_slider);
        int sliderbarHeight = bd_slider.getHeight();
        int sliderHeight = AppUtils.scaleSize(barHeight, Constants.canvasWidth);
        Rect sliderRect = new Rect();
        // The thumb's left edge sits at progress and it is 28 scaled units wide, so it moves with
        // the filled bar's right end.
        sliderRect.left = (int)progress;
        sliderRect.right = (int)progress + AppUtils.scaleSize(28, Constants.canvasWidth);
        sliderRect.top = 0;
        sliderRect.bottom = AppUtils.scaleSize(28, Constants.canvasWidth);
        canvas.drawBitmap(bd_slider, null, sliderRect, null);
    }

    // Rounds to the nearest step, rounding down on an exact half: with sliderStep 96 and position
    // 150, 150 / 96 is 1, the remainder 54 is over 48, so the index becomes 2 and progress 192,
    // while position 144 leaves remainder 48 and stays at index 1.
    public final void snapTo(double position) {
        int val = (int) position - 0;
        int abs_remainder = val / this.sliderStep;
        if((val%this.sliderStep) > this.sliderStep/2){
            abs_remainder++;
        }
        progress = abs_remainder * this.sliderStep;
        // postInvalidate rather than invalidate, so a redraw can be requested from a thread other
        // than the UI thread.
        postInvalidate();//刷新视图
        // Starts a new thread for every snap, so quick repeated snaps each deliver their own index
        // after 800 ms, in the order the threads finish.
        DelayedUpdate update = new DelayedUpdate(self, abs_remainder);
        new Thread(update).start();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    // Rejects values below 0 or above four steps, the full bar length, and leaves the current
    // progress unchanged, and a value that is accepted is not snapped to a step.
    public final void setProgress(float progress) {
        if(progress < 0 || progress > sliderStep * 4) {
            return;
        }
        this.progress = progress;
        postInvalidate();
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
    }
}
