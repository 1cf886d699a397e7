/*
 * Provider kinds; PoiDetailDataProviderItem holds one in its nullable providerType.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.elements.data

/**
 * Possible Data Providers
 *
 */
enum class PoiDataProviderType {
    Adac,
    Wiki,
    Offer,
    Other
}
