package de.renmeno.mobile.travelsuite.data.poi

/**
 * Enum class representing the type of recommendation a POI received.
 */
enum class RecommendationType {
    ADAC,
    PERSONAL_RECOMMENDATION,
    FALLBACK,
    TRIP
}
