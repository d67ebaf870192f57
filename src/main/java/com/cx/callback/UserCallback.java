/*
 * Single-method callback that delivers one User object to its implementer.
 */
package com.cx.callback;

import com.brimeto.online.shared.User;

public interface UserCallback {
  void onUser(User user);
}
