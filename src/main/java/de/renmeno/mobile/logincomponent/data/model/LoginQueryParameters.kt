/*
 * Holds seven display options as a JSON-mapped data class. Several JSON keys differ from the
 * property names, and every property has a default, so any key may be missing from the input.
 */
package de.renmeno.mobile.logincomponent.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi uses this annotation to pair the class with LoginQueryParametersJsonAdapter instead of
 * using reflection on its properties.
 */
@JsonClass(generateAdapter = true)
data class LoginQueryParameters(
    @Json(name = "showHeader") val showHeader: Boolean = SHOW_HEADER_DEFAULT,
    @Json(name = "showHeadline") val showHeadline: Boolean = SHOW_HEADLINE_DEFAULT,
    @Json(name = "showFooter") val showFooter: Boolean = SHOW_FOOTER_DEFAULT,
    @Json(name = "displayCheckboxKMSI") val displayCheckboxKeepMeSignedIn: Boolean = SHOW_KMSI_CHECKBOX_DEFAULT,
    @Json(name = "displayMode") val displayMode: LoginDisplayMode = LoginDisplayMode.LIGHT,
    @Json(name = "showDataProtectionsHints") val showLegalHints: Boolean = SHOW_DATA_PROTECTION_HINTS_DEFAULT,
    @Json(name = "displayCookieLayer") val displayCookieLayer: Boolean = SHOW_DISPLAY_COOKIE_LAYER_DEFAULT
) {
    /**
     * Every boolean default is false, so an empty JSON object gives all flags off and LIGHT
     * display mode.
     */
    companion object {
        private const val SHOW_HEADER_DEFAULT = false
        private const val SHOW_HEADLINE_DEFAULT = false
        private const val SHOW_FOOTER_DEFAULT = false
        private const val SHOW_KMSI_CHECKBOX_DEFAULT = false
        private const val SHOW_DATA_PROTECTION_HINTS_DEFAULT = false
        private const val SHOW_DISPLAY_COOKIE_LAYER_DEFAULT = false
    }
}
