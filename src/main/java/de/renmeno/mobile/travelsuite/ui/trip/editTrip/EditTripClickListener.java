/*
 * Forwards clicks on the edit-trip screen to one of two static handlers on EditTripActivity,
 * chosen by the actionId fixed at construction.
 */
package de.renmeno.mobile.travelsuite.ui.trip.editTrip;

import android.view.View;

public final class EditTripClickListener implements View.OnClickListener {
    // Selects which of the two handlers a click is forwarded to
    public final int actionId;
    public final EditTripActivity activity;

    public EditTripClickListener(EditTripActivity editTripActivity, int actionId) {
        this.actionId = actionId;
        this.activity = editTripActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 calls onExpandAppBarClick; every other value, not only 1, calls onNextClick; each
        // handler gets the activity and the clicked view.
        switch (this.actionId) {
            case 0:
                EditTripActivity.onExpandAppBarClick(this.activity, view);
                return;
            default:
                EditTripActivity.onNextClick(this.activity, view);
                return;
        }
    }
}
