/*
 * Deferred task that calls updatePageWindow with the selected position, the subCellFilter queue,
 * the adapter and a fixed 3.
 */
package com.travel.activity;

import com.cx.desktop.PoiCellAdapter;
import com.brimeto.util.ImageTaskQueue;

final class GoalDeferredRunnable
    implements Runnable
{
    private GoalActivity activity;

    GoalDeferredRunnable(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // If either cellSets or adapter is null the run does nothing, so posting it before both
        // are set has no effect.
        if ((this.activity.cellSets != null) && (this.activity.adapter != null))
        {
            int i = this.activity.selectedPosition;
            ImageTaskQueue localImageTaskQueue = this.activity.subCellFilter;
            PoiCellAdapter localPoiCellAdapter = this.activity.adapter;
            this.activity.cellSets.size();
            this.activity.updatePageWindow(i, localImageTaskQueue, localPoiCellAdapter, 3);
        }
    }
}
