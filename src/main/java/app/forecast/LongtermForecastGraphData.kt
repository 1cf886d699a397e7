package app.forecast

/**
 * Container class for the data of one long-term forecast graph
 */
data class LongtermForecastGraphData(
    val minTemperatureGraph: LongtermForecastGraphSet,
    val maxTemperatureGraph: LongtermForecastGraphSet,
    val overallMin: Float,
    val overallMax: Float
)
