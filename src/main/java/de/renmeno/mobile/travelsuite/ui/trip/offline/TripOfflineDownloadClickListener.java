/*
 * Forwards clicks on the offline-download screen to one of two static handlers on
 * TripOfflineDownloadActivity, based on the actionId given at construction.
 */
package de.renmeno.mobile.travelsuite.ui.trip.offline;

import android.view.View;

public final class TripOfflineDownloadClickListener implements View.OnClickListener {
    // Selects which of the two handlers a click is forwarded to
    public final int actionId;
    public final TripOfflineDownloadActivity activity;

    public TripOfflineDownloadClickListener(TripOfflineDownloadActivity tripOfflineDownloadActivity, int actionId) {
        this.actionId = actionId;
        this.activity = tripOfflineDownloadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 calls onSaveClick; any other value, not only 1, calls onCancelClick; each handler gets
        // the activity and the clicked view.
        switch (this.actionId) {
            case 0:
                TripOfflineDownloadActivity.onSaveClick(this.activity, view);
                return;
            default:
                TripOfflineDownloadActivity.onCancelClick(this.activity, view);
                return;
        }
    }
}
