package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class containing the user's fuel settings
 *
 * @param preferredFuelKey the user's preferred fuel type key
 */
@JsonClass(generateAdapter = true)
data class FuelUserSettings(
    @Json(name = "preferred_fuel_type_key")
    val preferredFuelKey: String? = null
)
