/* Stand-in for the sliding-menu library's on-closed listener (the library is not served). */
package com.slidingmenu.lib;

public interface i {
	void a();
}
