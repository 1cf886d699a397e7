/*
 * Names three POI kinds: default, camping and offer.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

enum class PermaLinkPoiType {
    DefaultPoi,
    CampingPoi,
    OfferPoi
}
