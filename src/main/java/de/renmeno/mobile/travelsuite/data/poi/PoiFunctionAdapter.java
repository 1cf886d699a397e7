/*
 * Maps an input object by forwarding it, together with a stored Kotlin one-argument function, to
 * one of ten static mapper helpers. An integer fixed at construction picks the helper, so one
 * class serves many mapping steps. Both fields are final, so a given instance always dispatches to
 * the same helper.
 */
package de.renmeno.mobile.travelsuite.data.poi;

import functions.ObjectFunction;

import kotlin.jvm.functions.Function1;

public final class PoiFunctionAdapter implements ObjectFunction {
    /**
     * Values 0 to 8 select a named helper. Every other value, including negatives, takes the
     * default branch.
     */
    public final int switchIndex;
    public final Function1 function;

    public PoiFunctionAdapter(int i, Function1 function1) {
        this.switchIndex = i;
        this.function = function1;
    }

    // Dispatches to the mapper selected by switchIndex.
    @Override // functions.ObjectFunction
    public final Object apply(Object input) {
        switch (this.switchIndex) {
            case 0:
                return PoiExtsKt$combineWithTripBookmarks$1.applyCombineTripsFlatMapper(input, this.function);
            case 1:
                return PoiExtsKt$convertToSmallItemFlowable$1.applyBookmarkFlatMapper(input, this.function);
            case 2:
                return PoiExtsKt.applySmallItemListMapper(input, this.function);
            case 3:
                return PoiExtsKt.applySmallItemFlowableMapper(input, this.function);
            case 4:
                return PoiExtsKt.applyLargeItemFlowableMapper(input, this.function);
            case 5:
                return PoiExtsKt.applyLargeItemListMapper(input, this.function);
            case 6:
                return PoiExtsKt.applyBookmarkStatusMapper(input, this.function);
            case 7:
                return PoiExtsKt.applyBlacklistMapper(input, this.function);
            case 8:
                return PoiExtsKt.applyCombineTripBookmarksMapper(input, this.function);
            // Reached for 9 and for any value outside 0 to 8, such as -1 or 42. An unexpected
            // index therefore still maps through applyTripBookmarksMapper instead of failing.
            default:
                return PoiExtsKt.applyTripBookmarksMapper(input, this.function);
        }
    }
}
