/*
 * Holds one extra weather fact as a kind plus ready-made display text.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

data class AdditionalWeatherInfo(
    val type: AdditionalWeatherInfoType,
    val valueText: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it and copies reset it to true.
     */
    var dividerBottom = true
}
