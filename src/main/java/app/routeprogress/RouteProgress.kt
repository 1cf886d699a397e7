package app.routeprogress

import app.route.DirectionsRoute
import route.LegStep
import com.mapbox.geojson.Point

/**
 * Progress along a route: the leg being driven (legIndex, legProgress), the points of the current
 * step already passed and those still ahead.
 */
class RouteProgress(
    val route: DirectionsRoute,
    val legIndex: Int,
    val legProgress: LegProgress,
    val upcomingPoints: List<Point>?,
    val pastPoints: List<Point>,
) {
    class LegProgress(val currentStepProgress: StepProgress) {
        fun currentStep(): LegStep = currentStepProgress.currentStep
    }

    class StepProgress(val currentStep: LegStep)
}
