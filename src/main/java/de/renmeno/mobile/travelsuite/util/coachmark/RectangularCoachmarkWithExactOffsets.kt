/*
 * Builds a rounded-rectangle coachmark highlight from exact screen coordinates. The coordinates
 * are either passed straight to the constructor or worked out from a laid-out view by the
 * companion factory. The factory reads the view's on-screen position and measured size, trims each
 * side by its offset and grows each side by expandPixel. It then hands the four edges and the
 * resulting width and height to the constructor. The overrides give BaseCoachmark the pointer X,
 * the cutout size and top-left corner, and the cutout path.
 */
package de.renmeno.mobile.travelsuite.util.coachmark

import android.graphics.Path
import android.view.View
import ui.coachmark.BaseCoachmark
import app.util.ViewHelpers
import app.resources2.StringResources

class RectangularCoachmarkWithExactOffsets(
        private val viewLeft: Float,
        private val viewTop: Float,
        private val viewRight: Float,
        private val viewBottom: Float,
        private val viewSize: Pair<Int, Int>,
        private val cornerRadius: Float,
        titleRes: Int?,
        textRes: Int,
        okButtonTextRes: Int = StringResources.core_couchmark_button_text_confirm
) : BaseCoachmark(titleRes, textRes, okButtonTextRes) {

    /**
     * Pointer X is the horizontal centre of the cutout. The width is halved with integer division
     * before being added to viewLeft, and the sum is then truncated. With viewLeft 100.5 and width
     * 81 it is 100.5 + 40 = 140.5, truncated to 140.
     */
    override val pointerX = (viewLeft + viewSize.first / 2).toInt()
    override val transparentViewSize = viewSize
    override val transparentViewCoordinates = viewLeft.to(viewTop)

    override fun getTransparentViewBounds(): Path {
        val path = Path()
        // The same radius is used on both axes, so corners are circular; with the factory's
        // default of 0 the cutout is a sharp rectangle.
        path.addRoundRect(viewLeft, viewTop, viewRight, viewBottom, cornerRadius, cornerRadius, Path.Direction.CW)
        return path
    }

    companion object {
        /**
         * Returns null when the view is null or is not laid out and shown, so callers must cope with
         * no coachmark.
         */
        fun fromView(
                view: View?,
                titleRes: Int?,
                textRes: Int,
                okButtonTextRes: Int = StringResources.core_couchmark_button_text_confirm,
                cornerRadius: Float = 0f,
                viewLeftOffset: Int = 0,
                viewTopOffset: Int = 0,
                viewRightOffset: Int = 0,
                viewBottomOffset: Int = 0,
                expandPixel: Int = 0
        ): RectangularCoachmarkWithExactOffsets? {

            return if (view != null && ViewHelpers.isShownOnScreen(view)) {
                val viewLocationOnScreen = ViewHelpers.locationOnScreen(view)
                // Edges and size are kept consistent. For a location of (10, 20), a measured size
                // of 100x50, left and right offsets of 5 and expandPixel 2, left is 10+5-2 = 13
                // and right is 10+100-5+2 = 107. The width is 100-5-5+4 = 94, which equals 107-13.
                RectangularCoachmarkWithExactOffsets(
                        (viewLocationOnScreen.first + viewLeftOffset - expandPixel).toFloat(),
                        (viewLocationOnScreen.second + viewTopOffset - expandPixel).toFloat(),
                        (viewLocationOnScreen.first + view.measuredWidth - viewRightOffset + expandPixel).toFloat(),
                        (viewLocationOnScreen.second + view.measuredHeight - viewBottomOffset + expandPixel).toFloat(),
                        (view.measuredWidth - viewLeftOffset - viewRightOffset + 2 * expandPixel) to (view.measuredHeight - viewTopOffset - viewBottomOffset + 2 * expandPixel),
                        cornerRadius,
                        titleRes,
                        textRes,
                        okButtonTextRes
                )
            } else {
                null
            }
        }
    }
}
