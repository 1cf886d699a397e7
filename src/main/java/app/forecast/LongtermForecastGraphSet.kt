package app.forecast

/** Container class used for one part (min/max) of the long-term forecast graphs **/
data class LongtermForecastGraphSet(
    val minGraph: LongtermForecastSingleGraphDefinition,
    val maxGraph: LongtermForecastSingleGraphDefinition,
    val centerGraph: LongtermForecastSingleGraphDefinition?
)
