/*
 * Maps each geocoding search mode to the feature type names it requests; reverse lookups ask only
 * for addresses.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

enum class GeocodingSearchType(val subTypes: List<String>) {
    ADDRESS(listOf("country", "neighborhood", "region", "address", "place", "poi", "district")),
    ADDRESS_REVERSE(listOf("address")),
    NEARBY(listOf("country", "neighborhood", "region", "address", "place", "poi", "district")),
    TRIPS(listOf("neighborhood", "region", "place", "district"))
}
