/*
 * Redraw step that, once the cell adapter and subCells both exist, calls updatePageWindow with the
 * selected position, tracker, adapter and 3. Before that it does nothing.
 */
package com.travel.activity;

final class GoalHorizontalRedrawTask implements Runnable {

    private GoalHorizontalActivity activity;

    GoalHorizontalRedrawTask(GoalHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.cellAdapter != null && activity.subCells != null) {
            activity.subCells.size();
            activity.updatePageWindow(activity.selectedPosition, activity.tracker,
                    activity.cellAdapter, 3);
        }
    }

}
