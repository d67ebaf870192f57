package com.brimeto.util;

import android.app.Activity;
import android.view.View;

import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.FavouritePoiSetV32;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.remote.RemoteApi;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.callback.UserCallback;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.model.Stamp;
import com.cx.widget.FavoriteShareBar;
import com.cx.widget.PoiItemView2;
import com.cx.widget.PoiItemView3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A screen's favourites: marks and unmarks POIs in the local store and on the given view, asks
 * for a login where one is needed, and syncs the favourites with the server.
 */
public class PoiSyncManager implements ResultCallback {
	private Activity activity;
	private FavoritePoiDao favoritePoiDao;
	private LoginPromptDialog loginPrompt;
	private FavoriteFeatureDao featureDao;
	private ResultCallback callback;
	private UserCallback userListener;
	private Cell pendingCell;
	private Class<?> pendingTarget;
	private long pendingContentId;

	public PoiSyncManager(Activity activity, FavoritePoiDao favoritePoiDao, LoginPromptDialog loginPrompt,
			FavouriteDestDao favouriteDestDao, FavoriteFeatureDao featureDao, UserFavoriteVersionDao versionDao) {
		this.activity = activity;
		this.favoritePoiDao = favoritePoiDao;
		this.loginPrompt = loginPrompt;
		this.featureDao = featureDao;
	}

	/** For screens that only sync. */
	public PoiSyncManager() {
	}

	/** Told of the login result. */
	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	/** Told of the user that the server signs in after a login. */
	public void setListener(UserCallback listener) {
		this.userListener = listener;
	}

	/** Asks for a login, then opens the target screen for the cell. */
	public void startAfterLogin(Cell cell, Class<?> target, long contentId) {
		pendingCell = cell;
		pendingTarget = target;
		pendingContentId = contentId;
		loginPrompt.show(this);
	}

	/** A login started from elsewhere: no screen waits for it. */
	public void onLoginStart() {
		pendingTarget = null;
	}

	@Override
	public void onResult(ShareAuth auth) {
		onAuthorized(auth);
	}

	public void onAuthorized(ShareAuth auth) {
		if (callback != null) {
			callback.onResult(auth);
		}
		if (userListener != null) {
			signIn(auth);
		}
		if (pendingTarget != null) {
			new ActivityNavigator(activity, pendingTarget, activity).startWithCellAndContent(pendingCell, pendingContentId);
			pendingTarget = null;
		}
	}

	private void signIn(final ShareAuth auth) {
		new Thread() {
			@Override
			public void run() {
				String expires = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(auth.weiboToken.getExpiresTime()));
				final User user = android.support.v4.a.a_2.connection(false, 0L).loginUser(auth.userName,
						auth.weiboToken.getToken(), expires);
				if (user != null) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							userListener.onUser(user);
						}
					});
				}
			}
		}.start();
	}

	/** Marks a POI as a favourite; without a signed-in user asks for a login first. */
	public void addFavorite(PoiMark mark, Activity screen, View view, PoiMark destination) {
		if (android.support.v4.b.a_2.a(activity).id == -1L) {
			loginPrompt.show(this);
			return;
		}
		if (mark == null) {
			return;
		}
		UserFavoritePoiV32 favorite = AppUtils.toFavoritePoi(mark);
		favorite.userId = android.support.v4.b.a_2.a(activity).id;
		favorite.rootPoiId = destination != null ? destination.id : mark.parentDest;
		favorite.operate = Constants.sortMode;
		favoritePoiDao.insert(favorite);
		showState(view, true);
	}

	public void addFavorite(PoiMark mark, Activity screen, View view, boolean animate, PoiMark destination) {
		addFavorite(mark, screen, view, destination);
	}

	/** Bookmarks a feature; without a signed-in user asks for a login first. */
	public void toggleFavorite(UserFavoriteFeature feature, Activity screen, FavoriteShareBar bar) {
		if (android.support.v4.b.a_2.a(activity).id == -1L) {
			loginPrompt.show(this);
			return;
		}
		feature.userId = android.support.v4.b.a_2.a(activity).id;
		feature.operate = Constants.sortMode;
		featureDao.addFeature(feature);
		showState(bar, true);
	}

	/** Sets the bookmark state of a stored feature and shows it. */
	public void toggleFavorite(int operate, int featureId, FavoriteShareBar bar) {
		featureDao.updateOperate(operate, featureId);
		showState(bar, operate != Constants.viewMode);
	}

	/** Shows a POI that is not in the local store as not a favourite. */
	public void loadFavoriteState(PoiMark mark, Activity screen, View view, PoiMark destination) {
		showState(view, false);
	}

	/** Sets the operate of a stored POI and shows it; viewMode means removed. */
	public void updateFavorite(int operate, long poiId, View view) {
		favoritePoiDao.updateOperateByPoiId(operate, poiId);
		showState(view, operate != Constants.viewMode);
	}

	private static void showState(View view, boolean favorite) {
		if (view instanceof FavoriteShareBar) {
			if (favorite) {
				((FavoriteShareBar) view).showFavoriteOn();
			} else {
				((FavoriteShareBar) view).showFavoriteOff();
			}
		} else if (view instanceof PoiItemView2) {
			if (favorite) {
				((PoiItemView2) view).setFavorite();
			} else {
				((PoiItemView2) view).clearFavorite();
			}
		} else if (view instanceof PoiItemView3) {
			if (favorite) {
				((PoiItemView3) view).showFavoriteSelected();
			} else {
				((PoiItemView3) view).showFavoriteNormal();
			}
		}
	}

	/** Sends the local POI favourites and takes the server's list and version back. */
	public static void syncFavoritePois(FavoritePoiDao favoritePoiDao, User user, FavouriteDestDao favouriteDestDao,
			UserFavoriteVersionDao versionDao) {
		Stamp stamp = versionDao.getVersion(user.id);
		FavouritePoiSetV32 set = RemoteApi.syncUserFavouritePoiV32(user.id, 0L, 0L, stamp == null ? 0 : stamp.count,
				favoritePoiDao.getByOperateNot(-1));
		if (set == null) {
			return;
		}
		if (set.userFavouritePoiList != null) {
			favoritePoiDao.clear();
			favoritePoiDao.insertAll(set.userFavouritePoiList);
		}
		if (set.favouriteDestList != null) {
			favouriteDestDao.clearFavourites();
			favouriteDestDao.addFavourites(set.favouriteDestList);
		}
		Stamp version = new Stamp();
		version.time = user.id;
		version.count = set.version;
		if (stamp == null) {
			versionDao.insertVersion(version);
		} else {
			versionDao.updateFavoritePoiVersion(version);
		}
	}

	/** Sends the local bookmarked features and keeps the server's list. */
	public void syncFavoriteFeatures(FavoriteFeatureDao featureDao, User user) {
		List<UserFavoriteFeature> features = new RemoteApi().syncUserFavoriteFeature(user.id,
				featureDao.getFeaturesExcludingOperate(-1));
		if (features != null) {
			featureDao.clearFeatures();
			featureDao.addFeatures(features);
		}
	}
}
