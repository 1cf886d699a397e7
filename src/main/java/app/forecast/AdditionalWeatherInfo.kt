package app.forecast

/**
 * Pairs an info type with its already formatted display text.
 */
data class AdditionalWeatherInfo(
    val type: AdditionalWeatherInfoType,
    val valueText: String
)
