package common.mobile.components.coronainfo.business.repository

import app.maps.LatLon
import de.renmeno.mobile.geocodingcomponent.business.GeocoderResult
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import io.reactivex.Single
import java.util.Locale

/** The place at a position, from the app's geocoder; no place (an empty result) when it fails. */
class ReverseGeocodingRepository(private val geocoder: GeocodingRepository) {

    fun reverseGeocode(location: LatLon): Single<GeocoderResult> =
        Single.fromPublisher(geocoder.reverseGeocode(location, 1, emptyList(), Locale.getDefault().language).toFlowable())
            .onErrorReturnItem(GeocoderResult(emptyList()))
}
