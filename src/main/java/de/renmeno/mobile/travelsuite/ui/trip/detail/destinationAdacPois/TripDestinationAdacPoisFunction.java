/*
 * Adapts five view model helpers to the ObjectFunction interface, choosing one by the kind fixed
 * at construction and passing the stored Function1 along with each input.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois;

import kotlin.jvm.functions.Function1;

import functions.ObjectFunction;

// Dispatches to the view model lambda selected by kind
@SuppressWarnings({"unchecked", "rawtypes"})
public final class TripDestinationAdacPoisFunction implements ObjectFunction {

    // Kinds 0 to 3 select a specific helper, and every other value falls through to the default
    // case.
    public final int kind;
    public final Function1 function;

    public TripDestinationAdacPoisFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return TripDestinationAdacPoisMapViewModel$loadTripSegment$1.applyFirstStepSingle(o, function);
            case 1:
                return TripDestinationAdacPoisMapViewModel$loadTripSegment$1.applyPoisList(o, function);
            case 2:
                return TripDestinationAdacPoisMapViewModel$loadTripSegment$1.applyFinalStepSingle(o, function);
            case 3:
                return TripDestinationAdacPoisMapViewModel.applyToSingle(o, function);
            // Any kind outside 0 to 3 lands here: kind 4, kind 9 and kind -1 all call applyToList.
            default:
                return TripDestinationAdacPoisMapViewModel.applyToList(o, function);
        }
    }
}
