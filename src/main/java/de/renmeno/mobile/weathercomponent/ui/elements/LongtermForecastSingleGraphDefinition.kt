/*
 * Holds the three y-values of one long-term forecast curve segment. The companion builds them from
 * rounded inputs, placing the start and end halfway between the center and its neighbouring
 * values.
 */
package de.renmeno.mobile.weathercomponent.ui.elements

import de.renmeno.mobile.weathercomponent.business.extension.round

data class LongtermForecastSingleGraphDefinition(val startY: Float?, val centerY: Float, val endY: Float?) {

    companion object {

        fun fromRoundedCenterValues(minY: Float?, centerY: Float, maxY: Float?): LongtermForecastSingleGraphDefinition {

            // A null neighbour gives a null start or end. For example, rounded values 10 and 14
            // give a start of 12.
            val roundedStartY = if (minY != null) getValueInBetween(minY.round(), centerY.round()) else null
            val roundedCenterY = centerY.round()
            val roundedEndY = if (maxY != null) getValueInBetween(centerY.round(), maxY.round()) else null

            return LongtermForecastSingleGraphDefinition(roundedStartY, roundedCenterY, roundedEndY)
        }

        fun getValueInBetween(aValue: Float, anotherValue: Float): Float = (aValue + anotherValue) / 2
    }



}
