package app.ui.scroll

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Snaps the child closest to the list's center, as [LinearSnapHelper] does, and lets subclasses
 * reuse that search.
 */
open class CenterSnapHelper : LinearSnapHelper() {

    /** The child whose center lies closest to the center of the list's area, or null without children. */
    protected fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val center = helper.startAfterPadding + helper.totalSpace / 2
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val distance = abs(helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 - center)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }

    protected fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        OrientationHelper.createVerticalHelper(layoutManager)

    protected fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        OrientationHelper.createHorizontalHelper(layoutManager)
}
