/*
 * Fetches one thumbnail image and delivers it to the view. load() first decodes the cached file
 * named by the MD5 of the view's URL. If that file is missing, it downloads and decodes the URL
 * and saves the result as a PNG at the same path. The bitmap goes as a message to the handler,
 * which sets it on the thumbnail. cancel() only sets a flag, which load() checks before it starts
 * and again after the download.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cx.widget.ThumbnailView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 根据URL下载图片的任务.
 * 
 */
@SuppressLint("HandlerLeak")
public final class BitmapLoadTask implements CancellableTask {

  private String url;
  private Context context;
  private boolean cancelled = false;
  ThumbnailView thumbnail;
  @SuppressLint("HandlerLeak")
  private Handler handler = new ImageHandler(this);

  public BitmapLoadTask(Context context, ThumbnailView poiThumbnail) {
    this.thumbnail = poiThumbnail;
    this.url = poiThumbnail.getUrl();
    this.context = context;
  }

  @Override
  public final void load() {
    if (!cancelled) {
      Message msg = handler.obtainMessage();
      String dir = ImageCache.getImageDir(this.context);
      String filename = ImageCache.md5(this.url);
      String fixedPath = dir + filename;
      // The flag was just checked and is false here; a cache hit skips the network entirely.
      Bitmap bitmap = ImageCache.decodeFile(fixedPath, cancelled);
      if (bitmap != null) {
        msg.obj = bitmap;
        handler.sendMessage(msg);
      } else {
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
          URL theUrl = new URL(url);
          URLConnection connection = theUrl.openConnection();
          connection.connect();
          is = connection.getInputStream();
          bis = new BufferedInputStream(is);
          BitmapFactory.Options options = new BitmapFactory.Options();
          bitmap = BitmapFactory.decodeStream(bis, null, options);
          ImageCache.saveBitmap(fixedPath, bitmap);
          if (cancelled) {
            if (bitmap != null && !bitmap.isRecycled()) {
              // A task cancelled mid-download recycles its bitmap instead of delivering it, though
              // the file has already been saved.
              bitmap.recycle();
            }
          } else {
            msg.obj = bitmap;
            handler.sendMessage(msg);
          }
          bis.close();
          is.close();
        } catch (Exception e) {
          Log.e("tag", "exception " + e.getMessage());
        }
      }
    }
  }

  @Override
  public final void cancel() {
    cancelled = true;
  }

  @Override
  public final boolean isCancelled() {
    return cancelled;
  }
}
