/*
 * Pairs one trip segment with a mutable flag saying whether it is selected.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment

class BottomSheetTripDestinationItem(val tripSegment: TripSegment, var selected: Boolean)
