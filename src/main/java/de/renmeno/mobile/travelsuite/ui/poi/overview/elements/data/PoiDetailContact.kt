/*
 * Serializable POI contact details, where email, phone and homepage may each be null.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import java.io.Serializable

data class PoiDetailContact(
    val email: String? = null,
    val phone: String? = null,
    val homepage: String? = null,
) : Serializable
