/*
 * Computes the smallest latitude and longitude box around a list of points plus an optional
 * centre. Points with NaN coordinates are dropped, and the result is logged.
 */
package de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox

import app.navigation.progress.Logger
import app.maps.Bbox
import app.maps.LatLon
import kotlin.math.max
import kotlin.math.min

abstract class BoundingBoxHelper {
    companion object {
        fun bboxFromCoordinates(center: LatLon?, coordinates: List<LatLon>): Bbox? {

            // points with an undefined latitude or longitude are skipped
            val coordinatesFiltered = coordinates.mapNotNull {
                if (it.latitude.isNaN() || it.longitude.isNaN())
                    null
                else
                    it
            }

            // Copied into a mutable list so the centre can be appended and always ends up inside
            // the box.
            val llList = coordinatesFiltered.toMutableList()

            if (center != null) {
                llList.add(center)
            }


            val maxLatitude: Double
            val maxLongitude: Double
            val minLatitude: Double
            val minLongitude: Double
            // Null only when no usable point remains and no centre was given.
            if (llList.isEmpty()) {
                return null
            } else {
                val first = llList.first()
                maxLatitude = first.latitude
                maxLongitude = first.longitude
                minLatitude = first.latitude
                minLongitude = first.longitude
                // Starts as a zero-size box at the first point, and each loop step widens it. For
                // example, points (1, 2) and (3, -1) give north 3, south 1, west -1 and east 2.
                // Visiting the first point again leaves the box unchanged.
                var bbox = Bbox(north = maxLatitude, west = maxLongitude, south = minLatitude, east = minLongitude)
                for (it in llList) {
                    bbox = Bbox(
                        north = max(bbox.north, it.latitude),
                        west = min(bbox.west, it.longitude),
                        south = min(bbox.south, it.latitude),
                        east = max(bbox.east, it.longitude)
                    )
                }
                Logger.info("established bounding box based on points: ${bbox.north}, ${bbox.west}, ${bbox.south}, ${bbox.east}")
                return bbox
            }
        }
    }
}
