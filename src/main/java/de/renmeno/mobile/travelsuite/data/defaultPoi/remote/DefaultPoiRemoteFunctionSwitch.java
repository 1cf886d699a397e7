/*
 * Lets one class serve as many RxJava mapping functions, and as one filter predicate, across POI,
 * distance, favorites, filter and geocoding code. Each instance holds an index and a Kotlin
 * transform, both fixed at construction. apply uses the index to pick a static helper, passes it
 * the value and the transform, and returns the helper's result. test ignores the index and always
 * runs the favorites flag filter with the same transform, so an instance can be handed to both map
 * and filter operators.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.remote;

import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase;
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetFallbackPoisForMapUseCase;
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxRemoteDataSource;
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationUseCase;
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase;
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForSmallPoiItemsUseCase;
import de.renmeno.mobile.travelsuite.data.favorites.remote.FavoritesCouchbaseDataSource;
import de.renmeno.mobile.travelsuite.data.filters.FilterSettingRepository;
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodeAddressUseCase;
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager;
import de.renmeno.mobile.travelsuite.data.geocoding.usecase.ReverseGeocodeLocationUseCase;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import kotlin.jvm.functions.Function1;

// Dispatches to the mapping lambda selected by caseIndex; test() is the favorites filter.
public final class DefaultPoiRemoteFunctionSwitch implements Function, Predicate {

    /**
     * Used only by apply. Indices run from 0 to 28 with no case for 18, so 18, negative values and
     * anything above 28 all reach the reverse-geocode default.
     */
    public final int caseIndex;
    /**
     * Shared by apply and test; the chosen helper decides how the transform is used.
     */
    public final Function1 transform;

    public DefaultPoiRemoteFunctionSwitch(int caseIndex, Function1 transform) {
        this.caseIndex = caseIndex;
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        switch (caseIndex) {
            // Indices 0 to 7 map the results of RemoteDefaultPoiRepository queries. Several
            // operations take two consecutive indices for their first and second mapping, for
            // example 3 and 4.
            case 0:
                return RemoteDefaultPoiRepository.getPoiImagesForBboxMapping(value, transform);
            case 1:
                return RemoteDefaultPoiRepository.getPoiImagesForLocationMapping(value, transform);
            case 2:
                return RemoteDefaultPoiRepository.getPopularDestinationsMapping(value, transform);
            case 3:
                return RemoteDefaultPoiRepository.getPotentialSmallPoiImagesForLocationFirstMapping(value, transform);
            case 4:
                return RemoteDefaultPoiRepository.getPotentialSmallPoiImagesForLocationSecondMapping(value, transform);
            case 5:
                return RemoteDefaultPoiRepository.getPoisDiscoverPoisFirstMapping(value, transform);
            case 6:
                return RemoteDefaultPoiRepository.getPoisDiscoverPoisSecondMapping(value, transform);
            case 7:
                return RemoteDefaultPoiRepository.getRecommendedPoisMapping(value, transform);
            // Indices 8 to 17 cover the POI detail, fallback map POIs, Mapbox matrix and distance
            // use cases; 14 to 16 are three stages of one distance operation.
            case 8:
                return GetDefaultPoiDetailByIdUseCase.applyFirstMapping(value, transform);
            case 9:
                return GetDefaultPoiDetailByIdUseCase.applySecondMapping(value, transform);
            case 10:
                return GetDefaultPoiDetailByIdUseCase.applyThirdMapping(value, transform);
            case 11:
                return GetFallbackPoisForMapUseCase.applyTransform(value, transform);
            case 12:
                return MapboxRemoteDataSource.matrixRoutingResponseMapping(value, transform);
            case 13:
                return FetchDistanceForLocationUseCase.applyTransform(value, transform);
            case 14:
                return FetchDistanceForLocationsUseCase.applyFirstMapping(value, transform);
            case 15:
                return FetchDistanceForLocationsUseCase.applySecondMapping(value, transform);
            case 16:
                return FetchDistanceForLocationsUseCase.applyThirdMapping(value, transform);
            case 17:
                return FetchDistanceForSmallPoiItemsUseCase.applyTransform(value, transform);
            // Numbering resumes at 19. Indices 19 to 22 are four mapping steps of the favorites
            // migration check.
            case 19:
                return FavoritesCouchbaseDataSource.addMigrationIfNeededFirstMapping(value, transform);
            case 20:
                return FavoritesCouchbaseDataSource.addMigrationIfNeededSecondMapping(value, transform);
            case 21:
                return FavoritesCouchbaseDataSource.addMigrationIfNeededThirdMapping(value, transform);
            case 22:
                return FavoritesCouchbaseDataSource.addMigrationIfNeededFourthMapping(value, transform);
            case 23:
                return FilterSettingRepository.combineFiltersMapping(value, transform);
            case 24:
                return FilterSettingRepository.getPlacesFiltersMapping(value, transform);
            case 25:
                return FilterSettingRepository.updateFilterSettingsMapping(value, transform);
            case 26:
                return GeocodeAddressUseCase.addressToPoiMapping(value, transform);
            case 27:
                return GeocodingManager.reverseGeocodeMapping(value, transform);
            case 28:
                return GeocodingManager.geocodeLocationMapping(value, transform);
            // Index 18 lands here because it has no case above, as do negatives and values from 29
            // up.
            default:
                return ReverseGeocodeLocationUseCase.invokeMapping(value, transform);
        }
    }

    /**
     * The boolean result decides whether a value passes the filter, and caseIndex plays no part.
     */
    @Override
    public final boolean test(Object value) {
        return FavoritesCouchbaseDataSource.updateFavoritesFlagFilter(value, transform);
    }
}
