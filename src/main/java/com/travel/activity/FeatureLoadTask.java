/*
 * Background job that fetches one page of world features for FeatureActivity and reports the
 * outcome to the activity's loader handler as a message code. With no network it sends what 4.
 * When the Wi-Fi-only setting is on and the network type is not 1, it sends what 3. Otherwise it
 * requests up to 20 items for the given page, appends them to features or adopts the list on first
 * load, and sends what 1, or -1 while features is still null.
 */
package com.travel.activity;

import android.os.Message;

final class FeatureLoadTask
    implements Runnable
{
    private FeatureActivity activity;
    private int page;

    FeatureLoadTask(FeatureActivity activity, int page)
    {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run()
    {
        // The connection is built before the network checks, so it is created even when no request
        // follows.
        com.cx.api.ServerApi localConnection = android.support.v4.a.a_2.connection(false, 0L);
        Message localMessage = this.activity.loader.obtainMessage();
        if (com.brimeto.util.AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))
        {
            if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext()) && com.brimeto.util.AppUtils.getNetworkType(this.activity.getApplicationContext()) != 1)
            {
                localMessage.what = 3;
                sendResult(localMessage);
            }
            else
            {
                // The page size is fixed at 20; the result is stored on the activity, so
                // featurePoi can be null after a call that returns nothing.
                this.activity.featurePoi = localConnection.getWorldFeatures(0L, null, this.page, 20);
                if (this.activity.featurePoi != null)
                {
                    if (this.activity.features != null)
                    {
                        // An empty page sets noMoreData and appends nothing; for example, page 3
                        // returning 0 items ends paging while earlier items stay in features.
                        if (this.activity.featurePoi.listWorldFeature.size() <= 0)
                        {
                            this.activity.noMoreData = true;
                        }
                        else
                        {
                            int i = this.activity.featurePoi.listWorldFeature.size();
                            for (int j = 0; j < i; j++)
                                this.activity.features.add(this.activity.featurePoi.listWorldFeature.get(j));
                        }
                    }
                    else
                        this.activity.features = this.activity.featurePoi.listWorldFeature;
                }
                if (this.activity.features != null)
                    localMessage.what = 1;
                else
                    localMessage.what = -1;
                sendResult(localMessage);
            }
        }
        else
        {
            localMessage.what = 4;
            sendResult(localMessage);
        }
    }

    private void sendResult(Message message)
    {
        this.activity.loader.sendMessage(message);
    }
}
