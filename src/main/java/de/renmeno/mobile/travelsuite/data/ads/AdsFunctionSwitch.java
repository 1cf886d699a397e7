package de.renmeno.mobile.travelsuite.data.ads;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

// Dispatches to the mapping lambda selected by caseIndex.
public final class AdsFunctionSwitch implements Function {

    /**
     * Fixed at construction; 0 and 1 pick the article lambdas, and every other value, negative
     * included, the article mapping: each applies the transform to the value.
     */
    public final int caseIndex;
    /**
     * Passed unchanged to whichever branch runs.
     */
    public final Function1 transform;

    public AdsFunctionSwitch(int caseIndex, Function1 transform) {
        this.caseIndex = caseIndex;
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        switch (caseIndex) {
            case 0:
                return transform.invoke(value);
            case 1:
                return transform.invoke(value);
            default:
                return transform.invoke(value);
        }
    }
}
