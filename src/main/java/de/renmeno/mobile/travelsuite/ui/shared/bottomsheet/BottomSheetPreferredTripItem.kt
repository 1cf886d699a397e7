/*
 * Trip row copied from an existing BottomSheetTripItem, adding a mutable segment that the row
 * offers to add or remove.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment

class BottomSheetPreferredTripItem(
        tripItem: BottomSheetTripItem,
        var selectedSegment: TripSegment,
) : BottomSheetTripItem(tripItem.trip, tripItem.bookmarkedSegmentIds, tripItem.enabled, tripItem.showTripSegments)
