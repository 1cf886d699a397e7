package ui.coachmark

import android.graphics.Path

/** Highlights a rounded rectangle of [highlightTargetWithPadding] at [centeredHighlightedViewPosition] (left, top). */
class RoundedCoachmark(
    centeredHighlightedViewPosition: Pair<Number, Number>,
    highlightTargetWithPadding: Pair<Int, Int>,
    private val cornerRadius: Float,
    textToDisplay: Int,
    buttonText: Int
) : BaseCoachmark(null, textToDisplay, buttonText) {
    override val transparentViewCoordinates =
        centeredHighlightedViewPosition.first.toFloat() to centeredHighlightedViewPosition.second.toFloat()
    override val transparentViewSize = highlightTargetWithPadding
    override val pointerX = (transparentViewCoordinates.first + transparentViewSize.first / 2).toInt()

    override fun getTransparentViewBounds(): Path = Path().apply {
        val (left, top) = transparentViewCoordinates
        addRoundRect(left, top, left + transparentViewSize.first, top + transparentViewSize.second, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    companion object {
        /** How far the highlight is moved up and left of the view's position (none by default). */
        const val POINTER_OFFSET = 0
    }
}
