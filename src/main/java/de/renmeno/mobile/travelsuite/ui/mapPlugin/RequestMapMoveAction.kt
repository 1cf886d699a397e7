/*
 * Carries out a requested map move on the view's map model. A bounding-box move also draws a debug
 * outline of the box, then fits the camera to it. A location move offsets the center so the point
 * lands in the middle of the area not covered by the insets. Both do nothing while the view has no
 * map model, and any other MapMove kind is ignored.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin

import de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove.MapMove
import app.maps.MapCameraPosition
import app.maps.Dimension
import app.maps.Insets
import app.maps.cameraForBounds
import app.maps.latLonFromPixelOffset

class RequestMapMoveAction(private val mapMove: MapMove, private val view: AdacMapView) : () -> Unit {
    override fun invoke() {
        if (mapMove is MapMove.BoundingBox) {
            view.addDebugContainingBBoxPolyline(mapMove.bbox)

            view.mapModel?.let { mapModel ->
                val bbox = mapMove.bbox
                // Insets given with the move win; otherwise the view's current insets in pixels
                // are used.
                val insets = mapMove.insets ?: view.getCurrentInsetsPx()
                val animated = mapMove.animated

                // Density converts pixels to dp: at density 2, a 100 px inset becomes 50 dp.
                val density = mapModel.density
                val inverseDensity = 1.0 / density

                fun Insets.pxToDp() = Insets(left * inverseDensity, top * inverseDensity, right * inverseDensity, bottom * inverseDensity)

                val followModeInsets = mapModel.followMode.pxToDp()
                val mapboxMap = mapModel.mapboxMap

                // The zoom bounds passed are one above the map's minimum and maximum levels. The
                // size is the map's dp size less the follow-mode insets; for example, 1080 × 1920
                // px at density 3 is 360 × 640 dp, and 20 dp left and right leave a width of 320.
                mapModel.setCamera(
                        cameraForBounds(
                                bbox,
                                mapboxMap.getMinZoomLevel() + 1,
                                mapboxMap.getMaxZoomLevel() + 1,
                                Dimension(mapboxMap.getWidth() / density - followModeInsets.left - followModeInsets.right, mapboxMap.getHeight() / density - followModeInsets.top - followModeInsets.bottom),
                                insets.pxToDp()
                        ),
                        animate = animated
                )
            }
        } else if (mapMove is MapMove.Location) {
            view.mapModel?.let { mapModel ->
                val zoom = mapMove.zoom ?: view.getRequireMapModel().cameraState.zoom
                val insets = mapMove.insets ?: view.getCurrentInsetsPx()
                // Example: with left 100 px, right 0 and density 2, the x offset is -(100 − 0) /
                // 2.0 / 2 = -25. Top and bottom give the y offset the same way.
                val density = mapModel.density
                // shift the center so the location lies in the middle of the area left free by the insets
                val center = latLonFromPixelOffset(
                        mapMove.latLon.latitude,
                        mapMove.latLon.longitude,
                        zoom,
                        -(insets.left - insets.right) / 2.0 / density,
                        -(insets.top - insets.bottom) / 2.0 / density
                )
                // Heading and tilt are reset to 0, so a location move also straightens any rotated
                // or tilted camera.
                mapModel.setCamera(
                        MapCameraPosition(
                                center = center,
                                zoom = zoom,
                                heading = 0.0,
                                tilt = 0.0
                        ),
                        mapMove.animated
                )
            }
        }
    }
}
