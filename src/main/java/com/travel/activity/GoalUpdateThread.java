/*
 * Background check for newer data for GoalActivity's country info. When AppUtils.isDataAllowed is
 * true, it builds a request list from MapFileUtils.checkUpdate, sends it to checkDataForUpdate and
 * stores the result of applyUpdate back in info. It then reads info.status: for 5, 6 or 7 it calls
 * a_2.a with the DAOs, that status and info.id, then sends an empty message to dataHandler. Any
 * other status sends nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.offlinemap.MapFileUtils;
import com.brimeto.online.shared.CheckDataForUpdate;

import java.util.ArrayList;
import java.util.List;

final class GoalUpdateThread extends Thread
{
    private GoalActivity activity;

    GoalUpdateThread(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (com.brimeto.util.AppUtils.isDataAllowed(this.activity.getApplicationContext()))
        {
            com.cx.api.ServerApi localConnection = android.support.v4.a.a_2.connection(false, this.activity.contentId);
            com.brimeto.util.CountryInfo localCountryInfo = this.activity.info;
            GoalActivity localGoalActivity = this.activity;
            // The list holds at most one item; when checkUpdate's result counts as empty, the list
            // stays empty but is still sent to the server.
            ArrayList localArrayList = new ArrayList();
            CheckDataForUpdate localCheckDataForUpdate = MapFileUtils.checkUpdate(localCountryInfo, localGoalActivity);
            if (!com.brimeto.util.AppUtils.isEmptyObject(localCheckDataForUpdate))
                localArrayList.add(localCheckDataForUpdate);
            List localList = localConnection.checkDataForUpdate(localArrayList);
            this.activity.info = MapFileUtils.applyUpdate(this.activity.info, localList);
        }
        Message localMessage;
        // The status checks run whether or not data use was allowed, so info must be non-null even
        // when no update was requested.
        if (this.activity.info.status == 5)
        {
            com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.downloadDao, 5, this.activity.info.id);
            localMessage = this.activity.dataHandler.obtainMessage();
            this.activity.dataHandler.sendMessage(localMessage);
            return;
        }
        if (this.activity.info.status == 6)
        {
            com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.downloadDao, 6, this.activity.info.id);
            localMessage = this.activity.dataHandler.obtainMessage();
            this.activity.dataHandler.sendMessage(localMessage);
            return;
        }
        if (this.activity.info.status == 7)
        {
            com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.downloadDao, 7, this.activity.info.id);
            localMessage = this.activity.dataHandler.obtainMessage();
            this.activity.dataHandler.sendMessage(localMessage);
        }
    }
}
