/*
 * Toggles the current feature's favourite state through the sync manager. A logged-in user with a
 * stored record for the feature toggles by mode: viewMode when the record's operate is none or
 * default, sortMode otherwise.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

final class FeatureContentFavoriteClickListener implements View.OnClickListener {

    final private FeatureContentActivity activity;

    FeatureContentFavoriteClickListener(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A user id of -1 takes the same path as a feature with no stored record: the feature is
        // converted with toFavoriteFeature and toggled with the activity passed in.
        if (activity.user.id != -1) {
            UserFavoriteFeature tmp = activity.featureDao.getFeatureByFeatureId(activity.feature.id);

            if (null != tmp) {
                // The stored record's operate decides the mode for this toggle.
                if (AppUtils.isNoneOrDefault(tmp.operate)) {
                    activity.syncManager.toggleFavorite(Constants.viewMode, activity.feature.id, activity.shareBar);
                } else {
                    activity.syncManager.toggleFavorite(Constants.sortMode, activity.feature.id, activity.shareBar);
                }
            } else {
                activity.syncManager.toggleFavorite(AppUtils.toFavoriteFeature(activity.feature), activity, activity.shareBar);
            }
        } else {
            activity.syncManager.toggleFavorite(AppUtils.toFavoriteFeature(activity.feature), activity, activity.shareBar);
        }
    }
}
