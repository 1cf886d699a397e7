package de.renmeno.mobile.travelsuite.data.bookmark.usecase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

// Stands for the mapping lambda selected by caseIndex; each applies the transform to the value.
public final class BookmarkUseCaseFunctionSwitch implements Function {

    /**
     * Fixed at construction; 0 to 6 are explicit, and every other value reaches the default.
     */
    public final int caseIndex;
    public final Function1 transform;

    public BookmarkUseCaseFunctionSwitch(int caseIndex, Function1 transform) {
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
            case 2:
                return transform.invoke(value);
            case 3:
                return transform.invoke(value);
            case 4:
                return transform.invoke(value);
            case 5:
                return transform.invoke(value);
            case 6:
                return transform.invoke(value);
            default:
                return transform.invoke(value);
        }
    }
}
