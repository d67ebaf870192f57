/*
 * Runnable that logs a user in with a stored token on whatever thread runs it, then reports to a
 * ContentLoadHandler. Message what 6 carries the returned User in obj, and what -1 means no user
 * came back. The token's expiry time is formatted as a date string and sent along with the user
 * name and token.
 */
package com.cx.callback;

import android.annotation.SuppressLint;
import android.os.Message;

import com.cx.handler.ContentLoadHandler;
import com.brimeto.online.shared.User;
import com.brimeto.util.ShareAuth;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserRequestTask implements Runnable {

  private ShareAuth shareAuth;
  private User user;
  private ContentLoadHandler handler;

  public UserRequestTask(ShareAuth shareAuth, User user, ContentLoadHandler handler) {
    this.shareAuth = shareAuth;
    this.user = user;
    this.handler = handler;
  }

  @SuppressLint("SimpleDateFormat")
  @Override
  public final void run() {
    Message msg = handler.obtainMessage();
    // A new formatter per run, since SimpleDateFormat is not thread-safe. HH is the 24-hour clock
    // hour, 00 to 23, in the default time zone.
    String formattedDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(shareAuth.weiboToken.getExpiresTime()));

    user = android.support.v4.a.a_2.connection(false, 0L).loginUser(shareAuth.userName,
        shareAuth.weiboToken.getToken(), formattedDate);

    if (user != null) {
      msg.what = 6;
      msg.obj = user;
    } else {
      msg.what = -1;
    }
    // The message is sent on both the success path and the null path, so the handler hears back
    // either way.
    handler.sendMessage(msg);
  }

}
