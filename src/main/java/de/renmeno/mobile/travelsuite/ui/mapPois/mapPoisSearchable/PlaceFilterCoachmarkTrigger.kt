/*
 * A no-argument function object that builds a rectangular coachmark around the map's long-press
 * animation view. It shows the coachmark through the component's coachmark manager and returns
 * whether anything was shown.
 */
package de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable

import app.util.ViewUtils
import de.renmeno.mobile.travelsuite.util.coachmark.RectangularCoachmarkWithExactOffsets
import app.resources3.StringIds
import app.resources6.DimenIds

internal class PlaceFilterCoachmarkTrigger(private val component: MapPoisSearchableUiComponent) :
    () -> Boolean {
    override fun invoke(): Boolean {
        // offHC is the large margin in pixels and pads all four sides of the highlight. The insets
        // are kept in dp, so they are converted to pixels before offHC is added.
        val offHC = component.activity.resources.getDimensionPixelSize(DimenIds.margin_padding_size_large)

        // The highlighted area is kept clear of the map's top and bottom insets.
        val coachmark = RectangularCoachmarkWithExactOffsets.fromView(
            component.mapUiPlugin.mapView().binding.longPressAnimationHelper,
            null,
            textRes = StringIds.coachmark_map_long_press,
            viewTopOffset = ViewUtils.dpToPx(component.mapUiPlugin.mapView().insetTopDp) + offHC,
            viewRightOffset = offHC,
            viewBottomOffset = offHC + ViewUtils.dpToPx(component.mapUiPlugin.mapView().insetBottomDp),
            cornerRadius = ViewUtils.dpToPx(16).toFloat(),
            viewLeftOffset = offHC
        )
        // fromView may return null. In that case nothing is shown, and false tells the caller that
        // no coachmark was displayed.
        return if (coachmark != null) {
            component.coachmarkManager.showCoachmarks(component.activity, listOf(coachmark))
            true
        } else {
            false
        }
    }
}
