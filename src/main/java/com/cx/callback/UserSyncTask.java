/*
 * TimerTask that syncs a user's favorite POIs and favorite features through PoiSyncManager. Each
 * run reloads the user from the context, replacing the one given to the constructor, and does
 * nothing for id -1 or when no network is available. The DAOs are only passed through to the sync
 * manager.
 */
package com.cx.callback;

import android.content.Context;

import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.UserFavoriteVersionDao;
import com.brimeto.online.shared.User;
import com.brimeto.util.AppUtils;
import com.brimeto.util.PoiSyncManager;

import java.util.TimerTask;

public final class UserSyncTask extends TimerTask {

  private User user;
  private Context context;
  private FavoritePoiDao favoritePoiDao;
  private UserFavoriteVersionDao versionDao;
  private PoiSyncManager syncManager;
  private FavouriteDestDao favouriteDestDao;
  private FavoriteFeatureDao featureDao;

  public UserSyncTask(User user, Context context, FavoritePoiDao favoritePoiDao,
      UserFavoriteVersionDao versionDao, PoiSyncManager syncManager,
      FavouriteDestDao favouriteDestDao, FavoriteFeatureDao featureDao) {
    super();
    this.user = user;
    this.context = context;
    this.favoritePoiDao = favoritePoiDao;
    this.versionDao = versionDao;
    this.syncManager = syncManager;
    this.favouriteDestDao = favouriteDestDao;
    this.featureDao = featureDao;
  }

  @Override
  public final void run() {
    user = android.support.v4.b.a_2.a(context);
    if(user.id != -1 && AppUtils.isNetworkAvailable(context)) {
      // When getOnlyHaveWifi is true, sync runs only if the network type is 1, with POIs before
      // features; otherwise both run, with features first.
      if (android.support.v4.a.a_2.getOnlyHaveWifi(context)) {
        if (AppUtils.getNetworkType(context) == 1) {
          syncManager.syncFavoritePois(favoritePoiDao, user, favouriteDestDao,
              versionDao);
          syncManager.syncFavoriteFeatures(featureDao, user);
        }
      } else {
        syncManager.syncFavoriteFeatures(featureDao, user);
        syncManager.syncFavoritePois(favoritePoiDao, user, favouriteDestDao, versionDao);
      }
    }
  }

}
