/*
 * Routes each emitted value to one of three view model consumers chosen by kind, passing the
 * stored function along.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail;

import kotlin.jvm.functions.Function1;

import io.reactivex.rxjava3.functions.Consumer;

// Dispatches to the view model callback selected by kind
@SuppressWarnings({"unchecked", "rawtypes"})
public final class TripDestinationDetailConsumer implements Consumer {

    public final int kind;
    public final Function1 function;

    public TripDestinationDetailConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object o) {
        // Kind 0 handles country info and kind 1 handles weather; every other value, for example 2
        // or 7, handles the trip segment result.
        switch (kind) {
            case 0:
                TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.consumeCountryInfoResult(o, function);
                break;
            case 1:
                TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.consumeWeatherResult(o, function);
                break;
            default:
                TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.consumeTripSegmentResult(o, function);
        }
    }
}
