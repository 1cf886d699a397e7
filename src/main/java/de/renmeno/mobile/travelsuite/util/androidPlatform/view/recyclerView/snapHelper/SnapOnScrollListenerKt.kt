@file:JvmName("SnapOnScrollListenerKt")

package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Calculate the position of the `View` to be snapped using the [SnapHelper.findSnapView]
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    // NO_POSITION when there is no layout manager or the helper finds no view to snap to.
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}
