package de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment;

/**
 * Forwards a POI row's clicks to the matching callback on EditTripPoiItem, passing it the row's
 * segment; a null callback ignores the click.
 */
public final class EditTripPoiClickListener implements View.OnClickListener {
    // Selects which of the two callbacks a click is forwarded to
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
                if (this.poiItem.getOnTripPoiRemove() != null) {
                    this.poiItem.getOnTripPoiRemove().invoke(this.segment);
                }
                return;
            // Every actionId except 0 opens date selection. Only 0 removes the item.
            default:
                if (this.poiItem.getOnTripPoiDateSelect() != null) {
                    this.poiItem.getOnTripPoiDateSelect().invoke(this.segment);
                }
                return;
        }
    }
}
