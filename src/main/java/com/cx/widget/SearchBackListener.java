/*
 * Back tap handler: asks AppSession to finish the search bar's activity, then applies the
 * backleftout and rightin transition for that exit.
 */
package com.cx.widget;

import android.view.View;

import com.brimeto.util.AppSession;
import com.brimeto.xyz.R;

final class SearchBackListener implements View.OnClickListener {
	private SearchBar searchBar;
	SearchBackListener(SearchBar searchBar) {
		this.searchBar = searchBar;
	}
	
	public final void onClick(View v) {
		AppSession.getInstance();
		AppSession.finishActivity(searchBar.activity);
		searchBar.activity.overridePendingTransition(R.anim.backleftout, R.anim.rightin);
	}

}
