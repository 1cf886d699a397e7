/*
 * Measures how far a location lies from the camera centre on screen, in dp. Both points are
 * projected to pixels, divided by the system display density, and compared by straight-line
 * distance. A null location gives null.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import android.content.res.Resources
import android.graphics.PointF
import app.maps.LatLon
import app.maps.MapModel
import kotlin.math.hypot

fun MapModel.distanceDpOfCameraMove(location: LatLon?): Float? {
    return location?.let { targetLocation ->
        val px = latLonToScreen(targetLocation)
        val markerOnScreen = PointF(
            px.x / Resources.getSystem().displayMetrics.density,
            px.y / Resources.getSystem().displayMetrics.density
        )
        val pxCamera = latLonToScreen(cameraState.center)
        val cameraOnScreen = PointF(
            pxCamera.x / Resources.getSystem().displayMetrics.density,
            pxCamera.y / Resources.getSystem().displayMetrics.density
        )

        // This is the Euclidean distance: offsets of 30 dp and 40 dp give 50 dp.
        val distance =
            hypot((markerOnScreen.x - cameraOnScreen.x).toDouble(),
                (markerOnScreen.y - cameraOnScreen.y).toDouble()
            )
        distance.toFloat()
    }
}
