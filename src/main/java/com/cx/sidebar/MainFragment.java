/*
 * Side-menu panel with a login/logout button and two entries, each wired to a listener that reads
 * this fragment's package-private user, cell, poiId and navigator. The show*State methods write to
 * the view built in onCreateView, so they must not run before it. The showLogin flag decides
 * whether a button click logs in or clears the session, and onResume sets it again from the stored
 * Weibo token. A rightward drag on the panel calls d(true) on the sliding menu.
 */
package com.cx.sidebar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cx.callback.Lifecycle;
import com.cx.widget.LoginPanelView;
import com.slidingmenu.lib.SlidingMenu;
import com.talvira.SinaLogin;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.User;

@SuppressLint("ValidFragment")
public final class MainFragment extends Fragment implements View.OnTouchListener, Lifecycle {
	
	/**
	 * Package-private so the click listeners can read these fields; they store a fresh user in
	 * this field on every favorites or bookmark click.
	 */
	User user;
	Cell cell;
	long poiId;
	PoiSyncManager navigator;
	
	private int lastX;
	private ResultCallback syncManager;
	private SlidingMenu slidingMenu;
	private LoginPanelView contentView;
	private SinaLogin accountManager;
	private boolean showLogin = true;
	
	@SuppressLint("ValidFragment")
	public MainFragment() {
	}
	
	/**
	 * poiId is taken from the cell's rootPoiId unless AppUtils.isEmptyObject reports the cell
	 * empty, in which case the argument is used; the no-argument constructor leaves every
	 * collaborator null.
	 */
	@SuppressLint("ValidFragment")
	public MainFragment(SinaLogin accountManager, ResultCallback syncManager, PoiSyncManager navigator, 
			SlidingMenu slidingMenu, Cell cell, long poiId) {
		this.cell = cell;
		if (!AppUtils.isEmptyObject(this.cell)) {
			this.poiId = this.cell.rootPoiId;
		} else {
			this.poiId = poiId;
		}
		this.accountManager = accountManager;
		this.syncManager = syncManager;
		this.navigator = navigator;
		this.slidingMenu = slidingMenu;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		user = android.support.v4.b.a_2.a(getActivity());
		contentView = new LoginPanelView(getActivity(), Constants.canvasWidth);
		contentView.setOnTouchListener(this);
		contentView.loginButton.setOnClickListener(new LoginClickListener(this));
		contentView.topItem.setOnClickListener(new FavoriteClickListener(this));
		contentView.bottomItem.setOnClickListener(new BookMarkClickListener(this));
		return contentView;
	}
	
	@Override
	public void onCreate2() {
	}
	
	@Override
	public void onBind() {
	}
	
	@Override
	public void onUnbind() {
	}
	
	public void setUser(User user) {
		this.user = user;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A missing token or a missing or invalid Weibo session shows the login label; only a
		// valid session shows logout.
		if (accountManager.getAccessToken() != null) {
			if (accountManager.getAccessToken().weiboToken == null || !accountManager.getAccessToken().weiboToken.isSessionValid()) {
				showLoginState();
			} else {
				showLogoutState();
			}
		} else {
			showLoginState();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public void handleLoginClick() {
		if (showLogin) {
			// Login needs a network, and Wi-Fi when downloads are limited to Wi-Fi
			if (!AppUtils.isNetworkAvailable(getActivity())
					|| (android.support.v4.a.a_2.getOnlyHaveWifi(getActivity()) && AppUtils.getNetworkType(getActivity()) != 1)) {
				return;
			}
			// The navigator is told before any login, and when the session is already valid no
			// login call follows.
			navigator.onLoginStart();
			ShareAuth accessToken = accountManager.getAccessToken();
			if (accessToken.weiboToken == null || !accessToken.weiboToken.isSessionValid()) {
				accountManager.login(syncManager);
			}
		} else {
			// In the logout state a click clears the cached session and switches the button back
			// to login.
			accountManager.clearSessionCache();
			showLoginState();
		}
	}
	
	public void showLoginState() {
		showLogin = true;
		contentView.setButtonText("登录");
	}
	
	public void showLogoutState() {
		showLogin = false;
		contentView.setButtonText("登出");
	}
	
	/**
	 * Records x on ACTION_DOWN; a later move more than 15 pixels to its right calls d(true) when a
	 * sliding menu was given. Returning true consumes every touch on the panel.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getX() - lastX > 15.0F && slidingMenu != null) {
				slidingMenu.d(true);
			}
			break;
		}
		return true;
	}
}
