/*
 * Broadcasts unzip progress for a DownloadTask, reading the task's url and context fields and
 * sending the bytes done and the total as extras.
 */
package com.zenvifen.base.net.download;

import android.content.Intent;

public class UnzipProgressNotifier
{
  final DownloadTask task;

  UnzipProgressNotifier(DownloadTask task)
  {
    this.task = task;
  }
  public void sendUnzipProgress(int unzipZipLength, int allLength) {
    Intent intent = new Intent();
    intent.setAction("com.jq.progress.unzip");
    intent.putExtra("update_url", task.url);
    intent.putExtra("unzip_progress", unzipZipLength);
    intent.putExtra("unzip_all_progress", allLength);
    task.context.sendBroadcast(intent);
  }
}
