/*
 * Settings panel whose only action toggles the Wi-Fi-only download preference. A tap reported
 * through onTap flips the stored setting and the view's displayed state together. Only turning the
 * option on records the click_only_wifi event with the analytics object. A leftward drag on the
 * panel calls d(true) on the sliding menu.
 */
package com.cx.sidebar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cx.callback.Clickable;
import com.cx.widget.SettingsMenuView;
import com.localytics.android.f;
import com.slidingmenu.lib.SlidingMenu;
import com.brimeto.util.Constants;

@SuppressLint("ValidFragment")
public final class WifiDownloadFragment extends Fragment implements View.OnTouchListener, Clickable {
	
	private f analytics;
	
	private SlidingMenu slidingMenu;
	
	private SettingsMenuView contentView;
	
	private int lastX;
	
	public WifiDownloadFragment() {
	}
	
	/**
	 * Only this constructor supplies the analytics object and sliding menu; with the empty one
	 * both stay null, and onTouch then skips the menu call.
	 */
	public WifiDownloadFragment(f analytics, SlidingMenu slidingMenu) {
		this.analytics = analytics;
		this.slidingMenu = slidingMenu;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = new SettingsMenuView(getActivity(), Constants.canvasWidth);
		contentView.setOnTouchListener(this);
		contentView.setListener(this);
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onTap() {
		boolean isOnlyWifi = android.support.v4.a.a_2.getOnlyHaveWifi(getActivity());
		if (isOnlyWifi) {
			contentView.setWifiOnlyState(false);
			android.support.v4.a.a_2.setWifiDownload(getActivity(), false);
		} else {
			android.support.v4.a.a_2.clickOnlyWifi(analytics, "click_only_wifi", "home");
			contentView.setWifiOnlyState(true);
			android.support.v4.a.a_2.setWifiDownload(getActivity(), true);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getX() - lastX < -15.0F && slidingMenu != null) {
				slidingMenu.d(true);
			}
			break;
		}
		return true;
	}
}
