/*
 * Downloads one URL into the app's download directory on its own thread, resuming from the bytes
 * already on disk. After the download it unzips names containing .zip, passes names containing
 * .apk to ApkInstaller, and marks anything else done. run derives the file and unzip paths, then
 * startDownload streams the body while it keeps a DownloadDatabase record up to date and sends
 * broadcasts. finishDownload compares the file on disk with the expected total to choose the final
 * status. setListener must be called before start for the completion callback to fire, and cancel
 * stops both the copy loop and the unzip loop.
 */
package com.zenvifen.base.net.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import android.support.v4.a.a_2;
import com.zenvifen.base.install.ApkInstaller;
import com.zenvifen.base.net.util.UrlUtils;
import com.zenvifen.base.storage.StoragePaths;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class DownloadTask extends Thread
{
  private InputStream inputStream = null;
  private FileOutputStream outputStream = null;
  private HttpURLConnection connection = null;

  /**
   * pieceSize is the byte span of one progress step and pieceCount is the index of the next step
   * to report; a broadcast goes out each time the written count passes pieceSize * pieceCount.
   */
  private int pieceSize = 0;
  private int pieceCount = 0;
  private boolean paused = false;

  private DownloadCompletionHandler listener;

  private int retryCount = 0;

  private int progressNow = 0;
  private String fileName;
  private String saveDir;
  private String filePath;
  private int startOffset;
  private String unzipDir = "";
  /**
   * Stays -1 until a length is known; the catch path calls finishDownload only when it is above
   * zero.
   */
  private int totalLength = -1;
  String url = null;
  private String breakPointUrl;
  /**
   * Append mode keeps the bytes already on disk, so a resumed body is written after them.
   */
  private boolean appendMode = true;
  private int currentLength;
  private boolean cancelled = false;
  private int leftLength;
  private static int BUFFER_SIZE = 4 * 1024;
  private DownloadDatabase downloadDatabase;

  private int bufferSizeBytes = 8 * 1024;
  private byte[] buffer = new byte[bufferSizeBytes];

  Context context;
  private UnzipProgressNotifier unzipNotifier = new UnzipProgressNotifier(this);

  public DownloadTask(Context context, String updateUrl)
  {
    this.url = updateUrl;
    this.context = context;
    downloadDatabase = DownloadDatabase.getInstance(context);
  }

  @Override
  public final void run()
  {
    // The text after the last slash becomes the file name, so a URL ending in '/' yields an empty
    // name.
    fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
    fileName = UrlUtils.decode(fileName);
    saveDir = StoragePaths.getDownloadDir(context);
    filePath = saveDir + "/" + fileName;
    // Only names containing .zip get an unzipDir, and a non-empty unzipDir is what later sends
    // finishDownload into the unzip branch.
    if ((fileName.contains(".zip")) || (fileName.contains(".ZIP"))) {
      if (fileName.lastIndexOf(".") != -1) {
        String unZipFileName = fileName.substring(0, fileName.lastIndexOf("."));
        unzipDir = (StoragePaths.getUnzipDir(context) + "/" + a_2.getUnzipFileName(unZipFileName) + "/");
      }
      else {
        unzipDir = (StoragePaths.getUnzipDir(context) + "/" + a_2.getUnzipFileName(fileName) + "/");
      }
    }

    // The bytes already on disk become the resume offset, which is 0 for a new file.
    this.startOffset = getLocalFileLength();

    startDownload();
  }

  private void startDownload()
  {
    try
    {
      // If a stored record's total size is already covered by the local file, nothing is left to
      // fetch, so the listener and finishDownload run without any network call.
      DownloadInfo downloadInfo = DownloadDatabase.query(url);
      if ((downloadInfo != null) && 
        (downloadInfo.getAllSize() <= this.startOffset))
      {
        totalLength = downloadInfo.getAllSize();
        if (listener != null)
        {
          listener.handleDownloadFinished(url);
        }
        finishDownload();
        return;
      }
      if (totalLength > 0)
      {
        // Rewrites a start=0 query parameter to the resume offset; a URL without it leaves
        // breakPointUrl null, so no stream is opened.
        if ((url.contains("start=")) || (url.contains("start ="))) {
          breakPointUrl = url.replace("start=0", new StringBuilder().append("start=").append(startOffset).toString());
        }
        if (breakPointUrl != null) {
          inputStream = a_2.breakPointUnStandard(breakPointUrl);
        }
      }
      else {
        connection = a_2.breakPointDownload(url, startOffset);
        totalLength = connection.getContentLength();
        // The response length is taken as the bytes after startOffset, so adding the offset gives
        // the full size: 1000 bytes on disk plus a 4000-byte response makes 5000.
        totalLength = (connection.getContentLength() + startOffset);
        inputStream = connection.getInputStream();
      }
      // A fresh download reports no progress yet; a resumed one sets leftLength and broadcasts the
      // restored position before any new bytes arrive.
      if (this.startOffset == 0) {
        leftLength = totalLength;
        if (DownloadDatabase.query(url) == null)
          insertRecord();
        else
          updateRecord(startOffset, 1);
      }
      else {
        leftLength = (totalLength - this.startOffset);
        if (this.startOffset > 0) {
          // Skips the progress steps already passed: with totalLength 5000 and startOffset 1000,
          // this is one fifth of VERSION_CODE.
          pieceCount = (this.startOffset * DownloadConstants.VERSION_CODE / totalLength);
          progressNow = startOffset;
          if (DownloadDatabase.query(url) == null)
            insertRecord();
          else {
            updateRecord(startOffset, 1);
          }
          sendProgressBroadcast();
        }
      }
      // Splits the total into VERSION_CODE steps; a total smaller than VERSION_CODE gives 0, and
      // the loop guard below then sends no progress.
      pieceSize = (totalLength / DownloadConstants.VERSION_CODE);

      if (inputStream != null) {
        sendBeginBroadcast();

        // These checks run after the begin broadcast, so a zero or negative length still sends
        // begin and then the exception broadcast.
        if (totalLength == 0) {
          throw new Exception("the download allLength is zero!");
        }
        if (leftLength < 0) {
          throw new Exception("leftLoadLength small then zero,please check!");
        }

        outputStream = openOutputFile();
        int count = this.startOffset;

        while ((true) && (inputStream != null)) {
          int read = inputStream.read(buffer);
          if (read == -1) {
            break;
          }
          // Cancel is checked after a read, so the chunk just read is dropped and the loop exits.
          if (cancelled) {
            break;
          }
          outputStream.write(buffer, 0, read);
          count += read;
          // One large read can cross several step boundaries, so this loop sends one broadcast per
          // step; the pieceSize check stops it spinning when pieceSize is 0, where count >= 0
          // would always hold.
          while (pieceSize > 0 && count >= pieceSize * pieceCount) {
            progressNow = count;
            sendProgressBroadcast();
            pieceCount += 1;
          }
        }

        outputStream.flush();
      }
      else {
        // With no stream there is nothing to copy, so finishDownload decides the status from the
        // file as it stands.
        sendBeginBroadcast();
      }
      finishDownload();
      if (listener != null) {
        listener.handleDownloadFinished(url);
      }
      closeStreams();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On any failure the begin and exception broadcasts are sent and partial data is flushed;
      // the record is finalised only if a total length was learned.
      sendBeginBroadcast();

      Intent intent = new Intent();
      intent.setAction("com.jq.download.exception");
      intent.putExtra("update_url", url);
      this.context.sendBroadcast(intent);
      try
      {
        if (outputStream != null) {
          outputStream.flush();
        }
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      if (totalLength > 0) {
        finishDownload();
      }
      if (listener != null) {
        listener.handleDownloadFinished(url);
      }
      closeStreams();
    }
  }

  /**
   * The record's status is set to 2 before unzipping, 3 after a successful unzip, after the
   * install call or for other files, and 0 when the file is short or the unzip fails.
   */
  private void finishDownload()
  {
    currentLength = getLocalFileLength();
    // A file at least as long as the expected total counts as complete; otherwise the length so
    // far is saved with status 0 and progress is broadcast.
    if (currentLength >= totalLength)
    {
      if (!TextUtils.isEmpty(unzipDir))
      {
        updateRecord(currentLength, 2);

        sendUnzipBroadcast(false, false);
        if (unzip(filePath, unzipDir, unzipNotifier))
        {
          Log.e("tag", "unzip");
          updateRecord(currentLength, 3);

          sendUnzipBroadcast(true, true);

          sendFinishBroadcast();
        }
        else
        {
          updateRecord(currentLength, 0);

          sendUnzipBroadcast(true, false);
          Log.e("tag", "updataDownloadBean");
        }

      }
      else if ((fileName.contains(".apk")) || (fileName.contains(".APK"))) {
        ApkInstaller.getInstance(context);
        ApkInstaller.installApk(filePath);

        updateRecord(currentLength, 3);
        sendFinishBroadcast();
      }
      else {
        updateRecord(currentLength, 3);
        sendFinishBroadcast();
      }
    }
    else
    {
      updateRecord(currentLength, 0);
      sendProgressBroadcast();
    }
  }

  private void closeStreams()
  {
    if (outputStream != null)
    {
      try {
        outputStream.close();
        outputStream = null;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    if (inputStream != null)
      try {
        inputStream.close();
        inputStream = null;
      } catch (IOException e) {
        e.printStackTrace();
      }
  }

  public final void setListener(DownloadCompletionHandler listener)
  {
    this.listener = listener;
  }

  /**
   * Only a matching URL sets the flag, which both the download read loop and the unzip entry loop
   * check.
   */
  public final void cancel(String updateUrl) {
    if (url.equals(updateUrl))
      cancelled = true;
  }

  /**
   * Creates the directory and the file if needed, and returns null if the stream cannot be opened.
   */
  private FileOutputStream openOutputFile()
  {
    File file = new File(saveDir);

    if (!file.exists()) {
      file.mkdirs();
    }
    file = new File(saveDir, fileName);
    if (!file.exists())
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(file, appendMode);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    return fileOutputStream;
  }

  /**
   * For a FileInputStream just opened, available() gives the bytes in the file; 0 is returned when
   * the file is missing or cannot be read.
   */
  private int getLocalFileLength()
  {
    File file = new File(filePath);
    if (file.exists()) {
      FileInputStream inputStream = null;
      try {
        inputStream = new FileInputStream(file);
        return inputStream.available();
      } catch (Exception e) {
        e.printStackTrace();
      }
      finally
      {
        if (inputStream != null)
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
      }
    }
    return 0;
  }

  private void sendProgressBroadcast() {
    Intent intent = new Intent();
    intent.setAction("com.jq.progress");
    intent.putExtra("update_url", url);
    intent.putExtra("now_progress", progressNow);
    context.sendBroadcast(intent);
  }

  private void sendBeginBroadcast()
  {
    Intent intent = new Intent();
    intent.setAction("com.jq.download.begin");
    intent.putExtra("update_url", url);
    context.sendBroadcast(intent);
  }

  private void sendFinishBroadcast()
  {
    Intent intent = new Intent();
    intent.setAction("com.jq.finish.download.ok");
    intent.putExtra("update_url", url);
    context.sendBroadcast(intent);
  }

  /**
   * With isFinish false the begin-unzip action is sent; with true the finish-unzip action is sent,
   * tagged unzip_success or unzip_fail according to isSuc.
   */
  private void sendUnzipBroadcast(boolean isFinish, boolean isSuc)
  {
    if (isFinish) {
      if (isSuc)
      {
        Intent intent = new Intent();
        intent.setAction("com.jq.finish.unzip");
        intent.putExtra("update_url", url);
        intent.putExtra("unzip_tag_name", "unzip_success");
        context.sendBroadcast(intent);
      }
      else
      {
        Intent intent = new Intent();
        intent.setAction("com.jq.finish.unzip");
        intent.putExtra("update_url", url);
        intent.putExtra("unzip_tag_name", "unzip_fail");
        context.sendBroadcast(intent);
      }
    }
    else {
      Intent intent = new Intent();
      intent.setAction("com.jq.begin.unzip");
      intent.putExtra("update_url", url);
      context.sendBroadcast(intent);
    }
  }

  /**
   * A new record starts with status 1 and the current offset as its length.
   */
  private void insertRecord() {
    DownloadDatabase.insert(DownloadInfo.create(url, totalLength, startOffset, 1, filePath, unzipDir));
  }

  private void updateRecord(int updateLength, int status)
  {
    DownloadDatabase.update(DownloadInfo.create(url, totalLength, updateLength, status, filePath, unzipDir));
  }

  /**
   * Returns true when the summed sizes of the processed entries reach the total from
   * zipUncompressedSize; a cancel that breaks early leaves the sum short and returns false, and so
   * does any exception.
   */
  private boolean unzip(String zipFilePath, String unzipFilePath, UnzipProgressNotifier progressNotifier)
  {
    boolean recuResult = true;

    int notifyCount = 0;

    int allLength = 0;

    int unzipZipLength = 0;
    try
    {
      File unzipFile = new File(unzipFilePath);
      if (!unzipFile.exists()) {
        unzipFile.mkdirs();
      }

      allLength = zipUncompressedSize(zipFilePath);

      ZipFile zipFile = new ZipFile(zipFilePath);
      Enumeration em = zipFile.entries();
      while (em.hasMoreElements()) {
        if (cancelled) {
          break;
        }

        ZipEntry entry = (ZipEntry)em.nextElement();

        if (entry.isDirectory()) {
          File f = new File(unzipFilePath + entry.getName());
          f.mkdirs();
        }
        else {
          // The entry's size is counted before the path check, so a skipped entry still adds to
          // the sum.
          unzipZipLength = (int)(unzipZipLength + entry.getSize());

          BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));

          File file = new File(unzipFilePath + entry.getName());
          // skip entries that would be written outside the target directory
          if (!file.getCanonicalPath().startsWith(unzipFile.getCanonicalPath() + File.separator)) {
            is.close();
            continue;
          }
          File parent = file.getParentFile();
          if ((parent != null) && 
            (!parent.exists())) {
            parent.mkdirs();
          }

          FileOutputStream fos = new FileOutputStream(file);
          BufferedOutputStream bos = new BufferedOutputStream(fos, BUFFER_SIZE);

          byte[] buf = new byte[BUFFER_SIZE];
          int c;
          while ((c = is.read(buf, 0, BUFFER_SIZE)) != -1)
          {
            bos.write(buf, 0, c);
          }
          // Progress is sent after the 21st file and then after every 20th (41, 61 and so on),
          // because the counter is reset to 0 and then incremented to 1.
          if (notifyCount >= 20) {
            progressNotifier.sendUnzipProgress(unzipZipLength, allLength);
            notifyCount = 0;
          }
          notifyCount++;

          bos.flush();
          bos.close();
          is.close();
        }

      }

      zipFile.close();

      if (unzipZipLength >= allLength)
        recuResult = true;
      else
        recuResult = false;
    }
    catch (Exception e)
    {
      recuResult = false;
      Log.e(" Exception tag", " " + e.getMessage());
    }
    return recuResult;
  }

  /**
   * Sums the declared sizes of the non-directory entries, truncated to int, to give the
   * denominator for unzip progress.
   */
  private static int zipUncompressedSize(String zipPath)
    throws IOException
  {
    int allLength = 0;
    ZipFile zipFile = new ZipFile(zipPath);
    Enumeration entries = zipFile.entries();
    while (entries.hasMoreElements()) {
      ZipEntry entry = (ZipEntry)entries.nextElement();

      if (!entry.isDirectory()) {
        allLength = (int)(allLength + entry.getSize());
      }
    }
    return allLength;
  }
}
