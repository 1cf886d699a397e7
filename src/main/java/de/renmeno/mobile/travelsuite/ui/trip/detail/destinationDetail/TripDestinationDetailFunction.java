/*
 * Adapts twelve view model helpers to ObjectFunction, choosing one by the kind set at
 * construction. For kinds 0 to 10 the stored argument is cast to Function1 and passed along with
 * the input. Any other kind treats the argument as a TripSegment and the input as a Throwable for
 * fallbackToTripSegment. The caller must therefore pass an argument whose type matches the kind,
 * or apply() throws ClassCastException.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail;

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment;

import kotlin.jvm.functions.Function1;

import functions.ObjectFunction;

// Dispatches to the view model lambda selected by kind
@SuppressWarnings({"unchecked", "rawtypes"})
public final class TripDestinationDetailFunction implements ObjectFunction {

    public final int kind;
    public final Object argument;

    // The argument comes before the kind here, the reverse of the other adapters in this package.
    public TripDestinationDetailFunction(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.applyTripItemMapper(o, ((Function1) argument));
            case 1:
                return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.applyRecommendedPoisMapper(o, ((Function1) argument));
            case 2:
                // Used as a mapping function, so whatever consumeDisplayUnit returns is passed
                // downstream.
                return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.consumeDisplayUnit(o, ((Function1) argument));
            case 3:
                return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.applyLoadedSegmentMapper(o, ((Function1) argument));
            case 4:
                return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1.applyRecommendedPoisListMapper(o, ((Function1) argument));
            case 5:
                return TripDestinationDetailViewModel$loadTripSegment$finalFlowable$1$countryInfoSubscription$1.applyCountryInfoSubscriptionMapper(o, ((Function1) argument));
            case 6:
                return TripDestinationDetailViewModel.applyTripSegmentFlowableMapper(o, ((Function1) argument));
            case 7:
                return TripDestinationDetailViewModel.applyCountryInfoMapper(o, ((Function1) argument));
            case 8:
                return TripDestinationDetailViewModel.applyCountryInfoErrorMapper(o, ((Function1) argument));
            case 9:
                return TripDestinationDetailViewModel.applyDestinationInfoFlowableMapper(o, ((Function1) argument));
            case 10:
                return TripDestinationDetailViewModel.applyDestinationInfoMapper(o, ((Function1) argument));
            // For example, kind 11 with a TripSegment argument and an error input returns
            // fallbackToTripSegment(segment, error).
            default:
                return TripDestinationDetailViewModel.fallbackToTripSegment(((TripSegment) argument), ((Throwable) o));
        }
    }
}
