package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment;

/**
 * Forwards a POI row's clicks to static handlers on EditTripPoiItem, passing the item and its
 * segment with the view.
 */
public final class EditTripPoiClickListener implements View.OnClickListener {
    // Selects which of the two handlers a click is forwarded to
    public final int actionId;
    public final EditTripPoiItem poiItem;
    public final TripSegment segment;

    public EditTripPoiClickListener(EditTripPoiItem editTripPoiItem, TripSegment tripSegment, int actionId) {
        this.actionId = actionId;
        this.poiItem = editTripPoiItem;
        this.segment = tripSegment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                EditTripPoiItem.handleRemove(this.poiItem, this.segment, view);
                return;
            // Every actionId except 0 opens date selection. Only 0 removes the item.
            default:
                EditTripPoiItem.handleDateSelect(this.poiItem, this.segment, view);
                return;
        }
    }
}
