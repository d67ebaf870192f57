/*
 * Forwards clicks on the side menu's login button to MainFragment.handleLoginClick.
 */
package com.cx.sidebar;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	private MainFragment fragment;
	
	LoginClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.handleLoginClick();
	}
}
