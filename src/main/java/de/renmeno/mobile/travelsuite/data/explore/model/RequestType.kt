/*
 * Lists the sixteen kinds of explore request; each value keys a RequestWrapper and every request
 * and response.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

enum class RequestType {
    ADAC_RECOMMENDATION_POIS,
    PERSONAL_RECOMMENDATION_POIS,
    OFFERS,
    FALLBACK_POIS,
    WEATHER,
    ADAC_OFFICE,
    SPECIAL_POI,
    ARTICLE,
    ADS,
    PROFILE,
    COUNTRY_INFO,
    POPULAR_DESTINATIONS,
    SURVEY,
    COUNTRY_AD_ARTICLE,
    D_TICKET_AD_ARTICLE,
    OFFLINE_CONTENTS
}
