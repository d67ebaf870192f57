package com.travel.activity;

import com.cx.desktop.PoiCellAdapter;
import com.brimeto.util.ImageTaskQueue;

final class GoalDeferredRunnable
    implements Runnable
{
    private GoalActivity activity;

    GoalDeferredRunnable(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void run()
    {
        // Does nothing until both listItems and the adapter exist.
        if ((this.activity.listItems != null) && (this.activity.contentAdapter != null))
        {
            int i = this.activity.selectedPosition;
            ImageTaskQueue localImageTaskQueue = this.activity.subCellFilter;
            PoiCellAdapter localPoiCellAdapter = this.activity.contentAdapter;
            this.activity.listItems.size();
            // Calls updatePageWindow for the selected position, passing 3 as the last argument.
            this.activity.updatePageWindow(i, localImageTaskQueue, localPoiCellAdapter, 3);
        }
    }
}
