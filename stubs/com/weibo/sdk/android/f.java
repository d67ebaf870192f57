/* Stand-in for the Weibo SDK's authorization listener (outside code that can't be had). */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface f {
	void a(Bundle values);

	void a();

	void a(k exception);

	void a(j error);
}
