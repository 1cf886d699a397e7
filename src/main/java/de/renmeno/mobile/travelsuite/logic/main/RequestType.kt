/*
 * Labels which request produced a value; the mapping functions pair their results with one of
 * these.
 */
package de.renmeno.mobile.travelsuite.logic.main

/**
 * The Request Type enums.
 */
enum class RequestType {
    ADAC_POIS,
    RECOMMENDED_POIS,
    FALLBACK_POIS,
    WEATHER,
    GUIDE,
    SPECIAL_CITY_POI,
    ARTICLE,
    PROFILE,
    COUNTRY_INFO,
    CORONA_INFO,
    CORONA_INFO_LOCATION_PERMISSION
}
