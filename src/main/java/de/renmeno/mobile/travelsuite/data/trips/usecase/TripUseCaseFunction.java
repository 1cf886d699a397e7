package de.renmeno.mobile.travelsuite.data.trips.usecase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Stands for one of sixteen mappings of the trip use cases, chosen by kind. Each applies the
 * stored function to the value.
 */
public final class TripUseCaseFunction implements Function {

    // Selects which use case mapping the call stands for.
    public final int kind;
    public final Function1 function;

    /**
     * kind is final, so the target is fixed for the lifetime of the instance.
     */
    public TripUseCaseFunction(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Function1 function = this.function;
        // Kinds 0 to 14 each pick one mapping. Any other value, negatives included, falls through
        // to the default, the saving of the offline trip segments, so a wrong kind is not
        // rejected.
        switch (kind) {
            case 0:
                return function.invoke(obj);
            case 1:
                return function.invoke(obj);
            case 2:
                return function.invoke(obj);
            case 3:
                return function.invoke(obj);
            case 4:
                return function.invoke(obj);
            case 5:
                return function.invoke(obj);
            case 6:
                return function.invoke(obj);
            case 7:
                return function.invoke(obj);
            case 8:
                return function.invoke(obj);
            case 9:
                return function.invoke(obj);
            case 10:
                return function.invoke(obj);
            case 11:
                return function.invoke(obj);
            case 12:
                return function.invoke(obj);
            case 13:
                return function.invoke(obj);
            case 14:
                return function.invoke(obj);
            default:
                return function.invoke(obj);
        }
    }
}
