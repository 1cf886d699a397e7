package de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation;

import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Serves as both a mapping function and a filter over the same callback. actionId is only read by
 * apply().
 */
public final class EditTripTransportationMapper implements Function, Predicate {
    // Names which step of saveTrip this mapper stands for; every step applies the callback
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
                return function1.invoke(obj);
            case 2:
                return function1.invoke(obj);
            case 3:
                return function1.invoke(obj);
            case 4:
                return function1.invoke(obj);
            // actionId 0, and any value outside 1 to 4, lands on the image save step.
            default:
                return function1.invoke(obj);
        }
    }

    /**
     * Ignores actionId and always runs the stored callback as the match predicate.
     */
    @Override // io.reactivex.rxjava3.functions.Predicate
    public final boolean test(Object obj) {
        return (Boolean) this.callback.invoke(obj);
    }
}
