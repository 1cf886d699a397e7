/*
 * Maps a client id to a booking provider, each of which carries a text resource describing that
 * provider.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import app.resources3.StringIds
import ui.text.ResolvableText
import ui.text.ReferenceStringHolder

enum class OfferBookingProvider(val providerInformation: ResolvableText) {
    Regiondo(ReferenceStringHolder(StringIds.poi_detail_offer_booking_provider_info_regiondo)),
    TuiMusement(ReferenceStringHolder(StringIds.poi_detail_offer_booking_provider_info_tuimusement)),
    ;

    companion object {
        /**
         * Id 33 gives Regiondo and id 59 gives TuiMusement; null or any other id gives null.
         */
        fun fromClientId(clientId: Int?) = when (clientId) {
            33 -> Regiondo
            59 -> TuiMusement
            else -> null
        }
    }
}
