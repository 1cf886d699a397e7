/*
 * Adapts segment loading to a Kotlin function: the argument, cast to ArrayMap or failing with
 * ClassCastException, goes to loadSegmentsIntoTripMap and Unit is returned.
 */
package de.renmeno.mobile.travelsuite.data.trips.local;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.collection.ArrayMap;

public final class OfflineTripInvoker implements Function1
{
    public final OfflineTripSegmentDaoImpl repository;
    
    public OfflineTripInvoker(final OfflineTripSegmentDaoImpl repository) {
        this.repository = repository;
    }
    
    @Override
    public final Object invoke(final Object o) {
        this.repository.loadSegmentsIntoTripMap((ArrayMap)o);
        return Unit.INSTANCE;
    }
}
