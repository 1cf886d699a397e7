/*
 * Factors that divide the time per pixel, so a higher value scrolls faster.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.snapHelper

enum class ScrollSpeed(val speedFactor: Float) {

    Fast(
        speedFactor = 2f
    ),

    SuperFast(
        speedFactor = 10f
    ),

}
