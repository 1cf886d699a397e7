package location

import app.maps.LatLon
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * A source of the device's position: one current fix, or a stream of fixes at the request type's
 * pace.
 */
interface LocationProvider {

    fun getLocation(): Single<LatLon>

    fun requestLocation(locationRequestType: LocationRequestType): Flowable<LatLon>
}
