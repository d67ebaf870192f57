/*
 * Callback that receives one User through onUser.
 */
package com.brimeto.util;

import com.brimeto.online.shared.User;

public interface UserCallback {
	void onUser(User user);
}
