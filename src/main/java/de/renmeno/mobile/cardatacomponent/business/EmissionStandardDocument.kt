package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model class for the emission standards document.
 */
@JsonClass(generateAdapter = true)
data class EmissionStandardDocument(
    @Json(name = "emission_standards") val emissionStandards: List<EmissionStandard>
)
