package de.renmeno.mobile.weathercomponent.business.model

/**
 * Shows information related to rain or snow on a weather.
 *
 * @param probability chance it will rain or snow
 * @param amounts list of amounts that specified how much it will rain or snow.
 */
data class WeatherPrecipitation(
        val probability: Double,

        val amounts: List<Pair<Kind, Double>>) {

    /**
     * Tags each entry in amounts, so rain and snow amounts can coexist.
     */
    enum class Kind {

        RAIN,

        SNOW
    }
}
