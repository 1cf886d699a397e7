/*
 * Lists recommendation sources; Serializable so values can pass through Java serialization.
 */
package de.renmeno.mobile.travelsuite.data.explore.model

import java.io.Serializable

enum class RecommendationType : Serializable {
    ADAC_RECOMMENDATION,
    PERSONAL_RECOMMENDATION,
    FALLBACK,
    TRIP,
    OFFER
}
