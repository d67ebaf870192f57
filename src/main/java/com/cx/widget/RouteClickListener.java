/*
 * Route tap handler: detaches itself until rebindClickListener runs, then reports the tapped
 * view's id to the code listener.
 */
package com.cx.widget;

import android.view.View;

final class RouteClickListener implements View.OnClickListener {
	private RouteView routeView;
	RouteClickListener(RouteView routeView) {
		this.routeView = routeView;
	}

	public final void onClick(View v) {
		v.setOnClickListener(null);
		routeView.routeListener.onCode(v.getId());
	}
	
}
