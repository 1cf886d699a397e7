/*
 * Smoothly scrolls a RecyclerView so the target item ends up centered, at a speed scaled by a
 * ScrollSpeed factor; any other layout manager than a LinearLayoutManager throws.
 */
@file:JvmName("SpeedyLinearLayoutManagerKt")

package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.smoothSpeedScroll(
    position: Int,
    scrollSpeed: ScrollSpeed
) {
    val mLayoutManager = layoutManager as? LinearLayoutManager
        ?: error("Need to be used with a LinearLayoutManager or subclass of it")

    val smoothScroller = object : LinearSmoothScroller(context) {

        init {
            targetPosition = position
        }

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Gap between the box center and the view center, e.g. box 0..1000 and view 100..300
            // give 500 - 200 = 300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        // At 160 dpi with Fast, 25 / 160 / 2 ≈ 0.078 ms per pixel.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            25f / displayMetrics.densityDpi / scrollSpeed.speedFactor

    }

    mLayoutManager.startSmoothScroll(smoothScroller)
}
