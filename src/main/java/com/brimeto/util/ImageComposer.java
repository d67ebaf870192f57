/*
 * Composes a share picture on a white canvas Constants.canvasWidth wide. The given bitmap is
 * cropped from its top-left corner to 4:3 or 3:4 and scaled into a 160x120 or centred 120x160 box
 * at the top. Below it go the tips, wrapped into lines by AppUtils. drawCenterCrop separately
 * draws a square crop of a bitmap into a given rectangle.
 */
package com.brimeto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 组合指定风格下的分享图像.
 * 
 */
public final class ImageComposer {
  private static Context appContext = null;

  /**
   * 组合指定风格的分享图像.
   * 
   * @param tips 指定的景点介绍信息
   * @param bitmap 指定尺寸的图像
   * @param mContext 运行的Activity上下文
   * @param failed 为true时不绘制
   * @return 组合后的图像；failed为true时返回null.
   */
  public static Bitmap composeShareImage(String tips, Bitmap bitmap,
      Context mContext, boolean failed) {
    appContext = mContext;
    Bitmap image = null;

    // 描述图像用字体的画笔
    Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
        Paint.DEV_KERN_TEXT_FLAG);
    // The size is 16 scaled by screen density: density 2.0 gives 32-pixel text, which also sets
    // the line spacing.
    descriptionPaint.setTextSize(AppUtils.getDisplayMetrics2(
        appContext).density
        * 16.0f);
    descriptionPaint.setColor(Constants.primaryTextColor);

    // 指定BITMAP要输出的文本
    String[] content = AppUtils.wrapText(descriptionPaint, tips);

    // 指定尺寸的图像的区域
    Rect src = null, dst = null;
    int originWith = bitmap.getWidth();
    int originHeight = bitmap.getHeight();
    float ratio = (float) originWith / originHeight;
    int newWidth, newHeight;
    // Wider than 4:3 keeps the full height, so 1000x600 crops to 800x600. Between 1:1 and 4:3
    // keeps the full width, so 600x500 crops to 600x450.
    if (ratio > 4.0f / 3) {
      newHeight = originHeight;
      newWidth = newHeight * 4 / 3;
      src = new Rect(0, 0, newWidth, newHeight);
      dst = new Rect(0, 0, 160, 120);
    } else if (ratio > 1.0f) {
      newWidth = originWith;
      newHeight = newWidth * 3 / 4;
      src = new Rect(0, 0, newWidth, newHeight);
      dst = new Rect(0, 0, 160, 120);
    } else if (ratio > 3.0f / 4 && ratio <= 1.0f) {
      newHeight = originHeight;
      newWidth = newHeight * 3 / 4;
      src = new Rect(0, 0, newWidth, newHeight);
      dst = new Rect((Constants.canvasWidth - 120) / 2, 0, (Constants.canvasWidth - 120) / 2 + 120, 160);
    } else {
      newWidth = originWith;
      newHeight = newWidth * 4 / 3;
      src = new Rect(0, 0, newWidth, newHeight);
      dst = new Rect((Constants.canvasWidth - 120) / 2, 0, (Constants.canvasWidth - 120) / 2 + 120, 160);
    }

    // Height is the 160-pixel picture area plus one text size per line: 3 lines at 32 gives 256.
    int createHeight = (int) (160 + content.length
        * descriptionPaint.getTextSize())
        + 0;
    image = Bitmap.createBitmap(Constants.canvasWidth, createHeight, Bitmap.Config.ARGB_8888);

    // With failed set, null is returned and nothing is drawn.
    if (failed) {
      image = null;
    } else {
      // 创建画布
      Canvas canvas = new Canvas(image);
      canvas.drawColor(0xFFFFFFFF);

      // 在画布上画图像
      Paint showAvatarPaint = new Paint();
      showAvatarPaint.setDither(true);
      showAvatarPaint.setFilterBitmap(true);
      canvas.drawBitmap(bitmap, src, dst, showAvatarPaint);

      if (failed) {
        image = null;
      } else {
        // 画描述文字
        drawLines(canvas, 0, dst, descriptionPaint, content);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
      }
    }

    return image;
  }

  /** 要添加文字的行，描述信息的画布，描述字体样式的画笔，描述信息的内容 */
  private static void drawLines(Canvas canvas, int line, Rect dst,
      Paint descriptionPaint, String[] content) {
    for (int i = 0; i < content.length; i++) {
      // Line i sits at x 0 with its baseline at dst.bottom + textSize*(i+1); with bottom 120 and
      // size 32, the baselines are 152, 184 and so on.
      canvas.drawText(content[i], 0, dst.bottom
          + descriptionPaint.getTextSize() * (i + 1), descriptionPaint);
    }
  }

  public static void drawCenterCrop(Bitmap bitmap, Canvas canvas,
      Rect displaybleArea) {
    Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG |
        Paint.DEV_KERN_TEXT_FLAG);
    descriptionPaint.setColor(Constants.primaryTextColor);

    Rect src = null;
    int originWith = bitmap.getWidth();
    int originHeigth = bitmap.getHeight();
    float ratio = (float) originWith / originHeigth;
    // Landscape crops a centred square, so 800x600 gives offset 100 and src 100..700. Otherwise
    // the square is taken from the top, not centred.
    if (ratio > 1.0f) {
      int offset = (originWith - originHeigth) / 2;
      src = new Rect(offset, 0, originHeigth + offset, originHeigth);
    } else {
      src = new Rect(0, 0, originWith, originWith);
    }
    canvas.drawBitmap(bitmap, src, displaybleArea, descriptionPaint);
  }
}
