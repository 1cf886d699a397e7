/*
 * Selects one of seventeen mapping routines by a fixed index and applies it to an incoming value
 * together with a stored Function1, so one class can act as the mapping step for several explore
 * request use cases. The index and function are set once in the constructor and never change, so
 * each instance always runs the same routine.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request;

import functions.ObjectFunction;

import kotlin.jvm.functions.Function1;

public final class ExploreRequestDispatcher implements ObjectFunction {
    /**
     * Chooses the routine in apply: values 0 to 15 pick their own case, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int index;
    public final Function1 function;

    public ExploreRequestDispatcher(int index, Function1 function1) {
        this.index = index;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Example: an instance built with index 4 hands every value to mapNearestAdacOfficeResult,
        // while index 16 and index 99 both reach mapToSpecialPoiItem.
        switch (this.index) {
            case 0:
                Function1 function1 = this.function;
                return GetAdsRequestUseCase$invoke$1.applyMapper(obj, function1);
            case 1:
                return GetCountryInfoWidgetRequestUseCase$invoke$1.applyMapper(obj, this.function);
            case 2:
                return GetFallbackPoisRequestUseCase$invoke$1.mapFallbackPois(obj, this.function);
            case 3:
                Function1 function12 = this.function;
                return GetNearestAdacOfficeUseCase$invoke$1.mapNearestAdacOffice(obj, function12);
            case 4:
                return GetNearestAdacOfficeUseCase$invoke$1.mapNearestAdacOfficeResult(obj, this.function);
            case 5:
                return GetNearestAdacOfficeUseCase$invoke$1$2.mapNearestAdacOffice(obj, this.function);
            case 6:
                return GetOfferPoisRequestUseCase$invoke$1.applyListLambda(obj, this.function);
            case 7:
                return GetOfferPoisRequestUseCase$invoke$1.applyFlowLambda(obj, this.function);
            case 8:
                return GetOfferPoisRequestUseCase$invoke$1$2.mapGetOfferPoisResult(obj, this.function);
            case 9:
                return GetWeatherWidgetRequestUseCase$invoke$1.mapToLocationName(obj, this.function);
            case 10:
                return GetWeatherWidgetRequestUseCase$invoke$1.mapToWeatherWidget(obj, this.function);
            case 11:
                return GetNearestAdacOfficeUseCase.mapNearestAdacOffices(obj, this.function);
            case 12:
                return GetPopularDestinationsRequestUseCase.applyListMap(obj, this.function);
            case 13:
                return GetPopularDestinationsRequestUseCase.applyFlowMap(obj, this.function);
            case 14:
                return GetPopularDestinationsRequestUseCase.mapPopularDestinationsResult(obj, this.function);
            case 15:
                return GetSpecialRegionPoiRequestUseCase.mapToRouteData(obj, this.function);
            default:
                return GetSpecialRegionPoiRequestUseCase.mapToSpecialPoiItem(obj, this.function);
        }
    }
}
