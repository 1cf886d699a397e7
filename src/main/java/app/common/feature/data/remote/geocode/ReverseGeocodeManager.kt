package app.common.feature.data.remote.geocode

import base.common.data.geo.location.GeoPoint
import de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin.GershwinEndpoint
import de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin.Location
import io.reactivex.Single
import java.util.Locale

/**
 * Finds the address at a point with the APIL's extended location look-up
 * (api/standort/erweitert): the most probable place, else the nearest one.
 */
class ReverseGeocodeManager(private val endpoint: GershwinEndpoint) {

    /** The name of the service that found the address, handed on with the result. */
    fun geocodingService(): String? = SERVICE

    fun reverseGeocode(point: GeoPoint): Single<GeocodedPlace> =
        endpoint.reverseGeocode(point.latitude, point.longitude, Locale.getDefault().language, null).map { response ->
            val places = response.data.orEmpty()
            val place = places.firstOrNull { it.isMostProbableResult == true } ?: places.minByOrNull { it.distance ?: Int.MAX_VALUE }
                ?: throw NoSuchElementException("No address at $point")
            GeocodedPlace(place)
        }

    companion object {
        const val SERVICE = "gershwin"
    }
}

/** An x (longitude) / y (latitude) coordinate. */
data class Coordinate(val x: Double, val y: Double)

/** The found location's fields, named as the location step reads them. */
class PlaceLocation(place: Location) {
    val streetName = place.street
    val houseNumber = place.houseNumber
    val zipCode = place.zipCode ?: place.zipCodeOld
    val municipalityName = place.municipality
    val districtName = place.countyName
    val regionName = place.region
    val countryCode = place.countryCode
    val countryName: String? = countryCode?.let { Locale("", it).displayCountry }
    val isMotorway = place.isMotorway
    val isTollRoad: Boolean? = null
    val roadName = place.objectName
    val formattedAddress = place.locationFormatted
    val locationType = place.locationType
}

/** A reverse-geocoded place: its display lines, its country and its location's fields. */
class GeocodedPlace(private val place: Location) {
    val location = PlaceLocation(place)
    val streetName: String? = listOfNotNull(place.street, place.houseNumber).joinToString(" ").ifEmpty { null }
    val municipality: String? = listOfNotNull(location.zipCode, place.municipality).joinToString(" ").ifEmpty { null }
    val addressExtra: String? = place.extensionText1

    fun countryName(): String? = location.countryName
    fun iso2(): String? = location.countryCode
    fun internalCode(): String? = location.countryCode?.let { Locale("", it).isO3Country }
    fun tollRoadFee(): Boolean = location.isTollRoad == true
    fun coordinate(): Coordinate? = place.coordinates?.let { Coordinate(it.longtitude, it.latitude) }
}
