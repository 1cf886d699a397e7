/*
 * Adapts one of five mapping functions to ObjectFunction, so a single class can serve several
 * mapping steps.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails;

import functions.ObjectFunction;

import kotlin.jvm.functions.Function1;

public final class PoiDetailsResultMapper implements ObjectFunction {
    // Selects which mapping function apply() delegates to.
    public final int kind;
    /**
     * Passed unchanged as the second argument to whichever mapper kind selects.
     */
    public final Function1 function;

    public PoiDetailsResultMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        int i = this.kind;
        Function1 function = this.function;
        // Cases 0 to 3 map to fixed mappers. For example, kind 3 calls mapToWeatherAndItems. Any
        // other value, such as 4 or -1, falls to mapToWeatherFlow.
        switch (i) {
            case 0:
                return PoiDetailsViewModel$bindWithExtraInfoAndShowItems$2.mapToItemList(value, function);
            case 1:
                return PoiDetailsViewModel.mapToFontScalingUpdate(value, function);
            case 2:
                return PoiDetailsViewModel.mapToFontScalingSetting(value, function);
            case 3:
                return PoiDetailsViewModel.mapToWeatherAndItems(value, function);
            default:
                return PoiDetailsViewModel.mapToWeatherFlow(value, function);
        }
    }
}
