package de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Serves as both a mapping function and a filter over the same callback. actionId only affects
 * apply().
 */
public final class EditTripTransportationMapper implements Function, Predicate {
    // Selects which step apply() forwards to
    public final int actionId;
    public final Function1 callback;

    public EditTripTransportationMapper(int actionId, Function1 function1) {
        this.actionId = actionId;
        this.callback = function1;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        int actionId = this.actionId;
        Function1 function1 = this.callback;
        switch (actionId) {
            case 1:
                return EditTripTransportationViewModel$saveTrip$1$3.applyTripSelector(obj, function1);
            case 2:
                return EditTripTransportationViewModel$saveTrip$1$3.applyFindMatchingTrip(obj, function1);
            case 3:
                return EditTripTransportationViewModel.applyRepositoryUpdateStep(obj, function1);
            case 4:
                return EditTripTransportationViewModel.applyUpdateStep(obj, function1);
            // actionId 0, and any value outside 1 to 4, lands on the image save step.
            default:
                return EditTripTransportationViewModel.applyImageSaveStep(obj, function1);
        }
    }

    /**
     * Ignores actionId and always runs the match predicate with the stored callback.
     */
    @Override // io.reactivex.rxjava3.functions.Predicate
    public final boolean test(Object obj) {
        return EditTripTransportationViewModel$saveTrip$1$3.applyMatchPredicate(obj, this.callback);
    }
}
