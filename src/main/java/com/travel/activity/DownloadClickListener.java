/*
 * Confirm-delete click handler for a downloaded item. It drops the row at selectedPosition2 from
 * the adapter and dismisses the dialog. It then deletes the item's files, its desktop record and
 * its progress record by selectedCellId.
 */
package com.travel.activity;

import android.view.View;

import com.cx.offlinemap.MapFileUtils;

final class DownloadClickListener implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    DownloadClickListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.cellAdapter.removeItem(this.activity.selectedPosition2);
        this.activity.dismissConfirmDialog();
        MapFileUtils.findById(this.activity.downloadCells, this.activity.selectedCellId);
        android.support.v4.a.a_2.findFileAlsoDeleteFile(this.activity.selectedCellId,
                this.activity.downloadBinder, this.activity.getApplicationContext());
        this.activity.desktopDao.deleteDesktop(this.activity.selectedCellId, 0);
        this.activity.progressDb.deleteDownload(this.activity.selectedCellId);
        // This check runs after the records are removed, so deleting the only active download lets
        // resumeNextDownload start another.
        if (!MapFileUtils.containsActive(this.activity.downloadCells)) {
            this.activity.resumeNextDownload();
        }
    }
}
