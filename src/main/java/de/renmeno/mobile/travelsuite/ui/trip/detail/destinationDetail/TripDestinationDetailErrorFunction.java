/*
 * Maps an error to the view model's empty country info fallback; a non-Throwable input throws
 * ClassCastException.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail;

import functions.ObjectFunction;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TripDestinationDetailErrorFunction implements ObjectFunction {

    @Override
    public final Object apply(Object o) {
        return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.fallbackToEmptyCountryInfo(((Throwable) o));
    }
}
