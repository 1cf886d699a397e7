package de.renmeno.mobile.travelsuite.util.boundingBox

import app.maps.LatLon
import app.maps.Bbox
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.SerializableLatLon
import de.renmeno.mobile.travelsuite.util.logger.logv

class BoundingBoxHelper {
    companion object {
        fun bboxFromCoordinates(location: LatLon?, coordinates: List<LatLon>): Bbox? {
            val knownCoordinates = coordinates.filter { !it.latitude.isNaN() && !it.longitude.isNaN() }
            val latitudes = knownCoordinates.map { it.latitude }.toMutableList()
            val longitudes = knownCoordinates.map { it.longitude }.toMutableList()

            // Each of these is null only when no coordinates remain, for example on an empty list.
            // The box is then null.
            var latMax = latitudes.maxOrNull()
            var latMin = latitudes.minOrNull()
            var lonMax = longitudes.maxOrNull()
            var lonMin = longitudes.minOrNull()

            if (latMax == null || latMin == null || lonMax == null || lonMin == null) {
                return null
            }
            // A span of 90 degrees or more swaps min and max, so the box is given from the smaller
            // to the larger value.
            if (latMax - latMin >= 90) {
                val temp = latMax;
                latMax = latMin
                latMin = temp
            }
            // A span of 180 or more swaps min and max. For example, 170 and -170 give lonMin 170
            // and lonMax -170.
            if (lonMax - lonMin >= 180) {
                val temp = lonMax;
                lonMax = lonMin
                lonMin = temp
            }
            if (location == null || location.latitude.isNaN() || location.longitude.isNaN()) {
                // no user location available
            } else {
                // Distances are measured along the location's own meridian, so only latitude
                // differs.
                val distanceNorth = location.distanceTo(LatLon(latMax, location.longitude))
                val distanceSouth = location.distanceTo(LatLon(latMin, location.longitude))
                // Whichever edge is farther is mirrored to the other side. For example, at
                // latitude 50 with edges 52 and 49, latMin becomes roughly 48.
                if (distanceNorth > distanceSouth) {
                    // take the greatest distance (north) from the point location in direction south,
                    // instead of taking local minimum
                    // -> left side of array (latitude is -90..90, so negative direction is 'south')
                    latMin = SerializableLatLon.fromLatLon(location).addDistance(0.0, -distanceNorth).latitude
                } else {
                    // take the greatest distance (south) from the point location in direction north,
                    // instead of taking local maximum
                    // -> right side of array (latitude is -90..90, so positive direction is 'north')
                    latMax = SerializableLatLon.fromLatLon(location).addDistance(0.0, distanceSouth).latitude
                }
                // Distances are measured along the location's own parallel, so only longitude
                // differs.
                val distanceEast = location.distanceTo(LatLon(location.latitude, lonMax))
                val distanceWest = location.distanceTo(LatLon(location.latitude, lonMin))
                if (distanceEast > distanceWest) {
                    // take the greatest distance (east) from the point location in direction west,
                    // instead of taking local minimum
                    // -> left side of array (longitude is -180..180, so negative direction is 'west')
                    lonMin = SerializableLatLon.fromLatLon(location).addDistance(-distanceEast, 0.0).longitude
                } else {
                    // take the greatest distance (west) from the point location in direction east,
                    // instead of taking local maximum
                    // -> right side of array (longitude is -180..180, so positive direction is 'east')
                    lonMax = SerializableLatLon.fromLatLon(location).addDistance(distanceWest, 0.0).longitude
                }
            }
            // Arguments are in the order latMax, lonMin, latMin, lonMax, the same as the log line
            // below.
            val bbox = Bbox(
                    latMax, lonMin,
                    latMin, lonMax)

            logv("established bounding box: ${latMax}, ${lonMin}, ${latMin}, ${lonMax}")
            return bbox;
        }
    }
}
