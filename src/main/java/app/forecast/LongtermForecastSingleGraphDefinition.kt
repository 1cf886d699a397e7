/*
 * Y-values for one long-term forecast graph: a required center and optional start and end.
 */
package app.forecast

data class LongtermForecastSingleGraphDefinition(
    val centerY: Float,
    val startY: Float?,
    val endY: Float?
) {
    override fun hashCode(): Int {
        // Mixes startY, centerY and endY in that order with factor 31, counting null as 0; for
        // example, null start and end give centerY.hashCode() * 31.
        var result = startY?.hashCode() ?: 0
        result = result * 31 + centerY.hashCode()
        result = result * 31 + (endY?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LongtermForecastSingleGraphDefinition(startY=$startY, centerY=$centerY, endY=$endY)"
}
