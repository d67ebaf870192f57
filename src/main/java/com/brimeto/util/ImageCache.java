/*
 * Reads and writes cached image files under a xiayizhan folder on external storage, or under the
 * app's files directory when that storage is not mounted. saveBitmap encodes a bitmap as PNG and
 * saveStream copies a stream, each only when the target file does not exist yet. decodeFile and
 * fileExists read back, and md5 turns a URL into a file name. Errors are printed and swallowed, so
 * callers learn of failure only from a null result or an absent file.
 */
package com.brimeto.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 图像缓存的工具.
 * 
 */
public final class ImageCache {
  private static String externalDir =
      Environment.getExternalStorageDirectory().getAbsolutePath();
  /**
   * Ends with a slash, so a caller can append an md5 name directly.
   */
  private static String imageDir = externalDir + "/xiayizhan/image/";
  private static String cityDir = externalDir + "/xiayizhan/downloadcity/";

  /**
   * 将指定的图像以PNG文件的形式保存到指定的路径.
   * 
   * @param fixedPath 文件的完整名称，包括路径
   * @param bitmap 已获取的图像资源
   */
  public static void saveBitmap(String fixedPath, Bitmap bitmap) {
    // 将图像压缩为PNG字节数组
    ByteArrayOutputStream byteArrayOutputStream =
        new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 does not change the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100,
        byteArrayOutputStream);
    byte[] data = byteArrayOutputStream.toByteArray();
    try {
      byteArrayOutputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    File file = new File(fixedPath);
    // An existing file is never overwritten; the first saved copy is kept.
    if (!file.exists()) {
      File theFile = file.getParentFile().getParentFile();
      if (!theFile.exists()) {
        theFile.mkdirs();
      }
      // mkdirs also creates any missing ancestor folders.
      file.getParentFile().mkdirs();
      try {
        file.createNewFile();
        FileOutputStream outStream = new FileOutputStream(fixedPath);
        // 写入数据
        outStream.write(data);
        // 关闭文件输出流
        outStream.flush();
        outStream.close();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /** 将输入流保存到指定路径的文件 */
  public static void saveStream(String fixedPath, InputStream input) {
    File file = new File(fixedPath);
    if (!file.exists()) {
      File theFile = file.getParentFile().getParentFile();
      if (!theFile.exists()) {
        theFile.mkdirs();
      }
      file.getParentFile().mkdirs();
      try {
        file.createNewFile();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      try {
        fos = new FileOutputStream(fixedPath);
        bos = new BufferedOutputStream(fos);
        org.osmdroid.c.d.c.a(input, bos);
        bos.flush();
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // Only the output streams are closed; the input stream stays open and belongs to the
        // caller.
        if (bos != null) {
          try {
            bos.close();
            fos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * 读取asset中的图片
   * 
   * @return Bitmap对象
   */
  public static Bitmap loadAssetBitmap(String fileName, Context con) {
    Bitmap bitmap = null;
    // When HtmlTextUtils.isBlank accepts the name, no asset is opened and null is returned; an
    // unreadable asset also yields null.
    if (!HtmlTextUtils.isBlank(fileName)) {
      AssetManager am = con.getResources().getAssets();
      try {
        InputStream is = am.open(fileName);
        bitmap = BitmapFactory.decodeStream(is);
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return bitmap;
  }


  /**
   * 获取path对应的Bitmap
   * 
   * @param path 图片的绝对路径
   * @param cancelled 为true时回收已解码的图像
   * @return Bitmap
   */
  public static Bitmap decodeFile(String path, boolean cancelled) {
    if (path == null || path.length() <= 0) {
      return null;
    }
    File f = new File(path);
    if (!f.exists()) {
      return null;
    }

    BitmapFactory.Options opts = new BitmapFactory.Options();
    Bitmap bitmap = null;
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(f);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (fin != null) {
      try {
        // decodeFileDescriptor returns null when the file is not a decodable image.
        bitmap = BitmapFactory.decodeFileDescriptor(fin.getFD(), null, opts);
        // A cancelled load recycles the just-decoded bitmap and returns null; the finally block
        // still closes the file.
        if (cancelled && bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
          return null;
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (fin != null) {
          try {
            fin.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return bitmap;
  }

  public static boolean fileExists(String path) {
    if (path == null || path.length() <= 0) {
      return false;
    }
    File f = new File(path);
    if (!f.exists()) {
      return false;
    }
    return true;
  }

  public static String getImageDir(Context con) {
    if (isExternalMounted()) {
      return imageDir;
    }
    return con.getFilesDir().getAbsolutePath() + "image";
  }

  public static String getCityDir(Context con) {
    if (isExternalMounted()) {
      return cityDir;
    }
    return con.getFilesDir().getAbsolutePath() + "image";
  }

  /**
   * 把一个字符串转换MD5值
   * 
   * @param str 待转换字符串
   * @return 大写十六进制的MD5值，出错时返回原字符串
   */
  public static String md5(String str) {
    MessageDigest version = null;
    // Starts as the input, so any exception returns str unchanged; a null str digests no bytes.
    String result = str;
    try {
      version = MessageDigest.getInstance("MD5");
      // 更新摘要数据
      if (str != null) {
        version.update(str.getBytes());
      }
      // 计算摘要
      byte[] bs = version.digest();
      StringBuffer sb = new StringBuffer();
      // Each byte is masked to 0–255 and written as two uppercase hex digits: byte -1 gives FF,
      // byte 10 gives 0A. A 16-byte digest therefore makes a 32-character name. getBytes uses the
      // platform default charset.
      for (int i = 0; i < bs.length; ++i) {
        // 返回十六进制的数字
        String encodeStr = Integer.toHexString(bs[i] & 0xFF);
        if (encodeStr.length() == 1) {
          encodeStr = "0" + encodeStr;
        }
        sb.append(encodeStr.toUpperCase());
      }
      result = sb.toString();
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * 判断外部存储是否已挂载
   * 
   * @return 挂载返回"true"，未挂载返回"false"
   */
  private static boolean isExternalMounted() {
    String state = Environment.getExternalStorageState();
    // Only MEDIA_MOUNTED counts; a read-only mount falls back to internal storage.
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      return true;
    }
    return false;
  }

}
