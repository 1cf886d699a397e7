/*
 * Produces a stream of optional search areas that is evaluated again each time the location
 * permission state emits. For each state, it requests a precise location only when at least
 * approximate accuracy is granted and GPS is enabled. Otherwise it continues without a user
 * location.
 */
package de.renmeno.mobile.travelsuite.data.bookmark.usecase

import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import app.maps.LatLon
import java.util.Optional
import location.LocationPriority
import location.LocationStateManager
import app.security.AppUtils
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class GetLocationSettingAwareSearchAreaUseCase(private val locationManager: LocationStateManager) {

    operator fun invoke(tripSegment: TripSegment?): Flowable<Optional<SearchArea>> {
        // This runs when invoke is called, not when the returned Flowable is subscribed.
        locationManager.refreshPermissionState()
            // The ordinal check below depends on the granted levels coming first in the accuracy
            // enum. flatMapSingle may run location requests for successive states at the same
            // time, so results can arrive out of order.
            return AppUtils.toFlowable(locationManager.permissionStateFlow)
                .flatMapSingle { permissionState ->
                    // at least approximate accuracy granted and location enabled
                    if (permissionState.grantedAccuracy.ordinal <= 1
                        && permissionState.gpsEnabled
                    ) {
                        locationManager.requestLocation(LocationPriority.Precise).map {
                            createSearchAreaFromLocation(tripSegment, it)
                        }
                    } else
                        Single.just(createSearchAreaFromLocation(tripSegment, null))
                }
    }

    /**
     * A trip segment, when present, always decides the area, and the user location is only extra
     * input. For example, a null segment with a null location gives an empty Optional.
     */
    private fun createSearchAreaFromLocation(tripSegment: TripSegment?, userLocation: LatLon?): Optional<SearchArea> =
        Optional.ofNullable(
            if (tripSegment != null) {
                SearchArea.fromTripSegmentSearch(tripSegment, userLocation)
            } else userLocation?.let {
                SearchArea.fromUserLocation(it)
            }
        )
}
