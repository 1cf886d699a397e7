package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.scroll.CenterSnapHelper

/**
 * Works like [CenterSnapHelper] except in this cases which are handled by [findSnapView]:
 *
 * 1. If first item is completely visible: snap to start
 * 2. If last item is completely visible: snap to end
 * 3. Otherwise: snap to the view closest to the center
 */
class SnapHelperOnDemand : CenterSnapHelper() {

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // Throws ClassCastException for a null or non-linear layout manager.
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val firstCompletelyVisibility = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibility = linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // Index of the last item. With an empty adapter this is -1, which equals the NO_POSITION
        // from the finder, so case 2 matches.
        val itemCount = linearLayoutManager.itemCount - 1

        // Order matters: when both the first and last items are fully visible, snapping to the
        // start wins.
        return when {
            // 1
            firstCompletelyVisibility == 0 -> linearLayoutManager.findViewByPosition(firstCompletelyVisibility)
            // 2
            itemCount == lastCompletelyVisibility -> linearLayoutManager.findViewByPosition(lastCompletelyVisibility)
            // 3
            layoutManager.canScrollVertically() -> findCenterView(layoutManager, getVerticalHelper(layoutManager))
            // 3
            layoutManager.canScrollHorizontally() -> findCenterView(layoutManager, getHorizontalHelper(layoutManager))
            else -> null
        }
    }

}
