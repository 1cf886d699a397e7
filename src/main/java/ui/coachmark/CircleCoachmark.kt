package ui.coachmark

import android.graphics.Path

/** Highlights a circle around a view at [location] (left, top) of [size], [circleMargin] px wider than the view. */
class CircleCoachmark(
    location: Pair<Int, Int>,
    size: Pair<Int, Int>,
    textRes: Int,
    okButtonTextRes: Int,
    private val circleMargin: Int
) : BaseCoachmark(null, textRes, okButtonTextRes) {
    override val transparentViewCoordinates = location.first.toFloat() to location.second.toFloat()
    override val transparentViewSize = size
    override val pointerX = location.first + size.first / 2

    override fun getTransparentViewBounds(): Path = Path().apply {
        val (left, top) = transparentViewCoordinates
        val radius = maxOf(transparentViewSize.first, transparentViewSize.second) / 2f + circleMargin
        addCircle(left + transparentViewSize.first / 2f, top + transparentViewSize.second / 2f, radius, Path.Direction.CW)
    }

    companion object {
        /** The default gap, in px, between the view and the circle around it. */
        const val CIRCLE_MARGIN = 16
    }
}
