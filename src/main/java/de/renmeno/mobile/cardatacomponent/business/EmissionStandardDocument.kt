package de.renmeno.mobile.cardatacomponent.business

import h.o.b.Json
import h.o.b.JsonClass

/**
 * Model class for the emission standards document.
 */
@JsonClass(generateAdapter = true)
data class EmissionStandardDocument(
    @Json(name = "emission_standards") val emissionStandards: List<EmissionStandard>
)
