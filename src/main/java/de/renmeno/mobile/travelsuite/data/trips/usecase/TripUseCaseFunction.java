package de.renmeno.mobile.travelsuite.data.trips.usecase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Routes apply() to one of sixteen static mappings of the trip use cases, chosen by kind. Every
 * target receives the same stored function.
 */
public final class TripUseCaseFunction implements Function {

    // Selects which use case mapping the call is forwarded to.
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
        // Kinds 0 to 14 each pick one target. Any other value, negatives included, falls through
        // to SaveOfflineTripSegmentsFromTripUseCase.mapToCompletable, so a wrong kind is not
        // rejected.
        switch (kind) {
            case 0:
                return DownloadAndSaveTripImagesUseCase$invoke$1.mapToOfflineImageItem(obj, function);
            case 1:
                return DownloadAndSaveTripImagesUseCase$invoke$1.mapToOfflineImage(obj, function);
            case 2:
                return DownloadAndSaveTripImagesUseCase$invoke$1.mapToCompletable(obj, function);
            case 3:
                return GetAdacRecommendedPoisForTripSegmentUseCase$invoke$1.mapToPoiList(obj, function);
            case 4:
                return GetOfflinePoisOfTripSegmentUseCase$invoke$1.mapPoiResult(obj, function);
            case 5:
                return DownloadAndSaveTripImagesUseCase.applyFunction(obj, function);
            case 6:
                return GetAdacRecommendedPoisForTripSegmentUseCase.mapToOfflinePoisSingle(obj, function);
            case 7:
                return GetAdacRecommendedPoisForTripSegmentUseCase.mapToRemotePoisSingle(obj, function);
            case 8:
                return GetAdacRecommendedPoisForTripSegmentUseCase.mapToDistanceSingle(obj, function);
            case 9:
                return GetAdacRecommendedPoisForTripSegmentUseCase.mapToSmallItemFlowable(obj, function);
            case 10:
                return GetOfflinePoisOfTripSegmentUseCase.mapToFilteredFlowable(obj, function);
            case 11:
                return GetOfflinePoisOfTripSegmentUseCase.mapToPoiItemFlowable(obj, function);
            case 12:
                return GetOfflinePoisOfTripSegmentUseCase.mapToDistanceFlowable(obj, function);
            case 13:
                return SaveCountryInfoIntoCacheForTripSegmentUseCase.mapResult(obj, function);
            case 14:
                return SaveOfflineTripSegmentsFromTripUseCase.mapSegmentPoisWrapper(obj, function);
            default:
                return SaveOfflineTripSegmentsFromTripUseCase.mapToCompletable(obj, function);
        }
    }
}
