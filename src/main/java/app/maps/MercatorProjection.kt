package app.maps

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

// Spherical Mercator math for cameras, viewports and pixel offsets.

/** Earth radius at the equator, meters. */
private const val EARTH_RADIUS = 6378137.0

/** Half of the Mercator world width in meters: π * R. */
val HALF_EARTH_CIRCUMFERENCE: Double = Math.toRadians(180.0) * EARTH_RADIUS

/**
 * Camera that fits [bbox] into [mapSizeDp] minus [insetsDp] on each side. Zoom is the largest
 * that fits both axes, clamped to [minZoom, maxZoom].
 */
fun cameraForBounds(
    bbox: Bbox, minZoom: Double, maxZoom: Double,
    mapSizeDp: Dimension, insetsDp: Insets
): MapCameraPosition {
    val maxY = latitudeToMercatorY(bbox.north)
    val minX = Math.toRadians(bbox.west) * EARTH_RADIUS
    val minY = latitudeToMercatorY(bbox.south)
    val maxX = Math.toRadians(bbox.east) * EARTH_RADIUS

    // Visible area after insets. If insets reach the map size, this is zero or negative and the
    // divisions below give infinite or negative values.
    val zeroX = mapSizeDp.width - insetsDp.left - insetsDp.right
    val zeroY = mapSizeDp.height - insetsDp.top - insetsDp.bottom

    // meters/point needed to clear the bounds, whichever axis is the constraint
    val metersPerPoint = maxOf((maxX - minX) / zeroX, (maxY - minY) / zeroY)

    // Inverts metersPerPixel. A world-wide box (about 40,075,017 m) over 512 points is about
    // 78,272 m/pt, so zoom 1. A single-point box gives 0 m/pt, so +Infinity, which is clamped to
    // maxZoom.
    val fitZoom = ln(2.0 * HALF_EARTH_CIRCUMFERENCE / metersPerPoint / 256.0) / ln(2.0)
    val zoom = maxOf(minZoom, minOf(maxZoom, fitZoom))

    // recompute resolution when the zoom was clamped
    val finalMetersPerPoint = if (zoom != fitZoom) metersPerPixel(zoom) else metersPerPoint

    // center, offset by insets so the covered space is accounted for
    val meanX = (maxX + minX) / 2.0
    val meanY = (maxY + minY) / 2.0
    // A larger left inset moves the camera west so the box sits centered in the visible area. For
    // example, left 100 and right 0 shift it by 50 points.
    val centerX = meanX - 0.5 * (insetsDp.left - insetsDp.right) * finalMetersPerPoint
    // Mercator y grows northward, so a larger top inset moves the center north.
    val centerY = meanY + 0.5 * (insetsDp.top - insetsDp.bottom) * finalMetersPerPoint

    return MapCameraPosition(
        LatLon(mercatorYToLatitude(centerY), Math.toDegrees(centerX / EARTH_RADIUS)),
        zoom,
        heading = 0.0,
        tilt = 0.0
    )
}

/**
 * Bbox of the camera viewport at ([lat],[lon],[zoom]) for a [width]×[height] map area.
 */
fun boundingBoxFromCenter(lat: Double, lon: Double, zoom: Double, width: Float, height: Float): Bbox {
    val metersPerPx = metersPerPixel(zoom)

    val x = Math.toRadians(lon) * EARTH_RADIUS
    val y = latitudeToMercatorY(lat)

    // These are half extents; the longitudes produced are not wrapped and can pass ±180.
    val dy = 0.5 * metersPerPx * height
    val dx = 0.5 * metersPerPx * width

    return Bbox(
        north = mercatorYToLatitude(y + dy),
        west = Math.toDegrees((x - dx) / EARTH_RADIUS),
        south = mercatorYToLatitude(y - dy),
        east = Math.toDegrees((x + dx) / EARTH_RADIUS)
    )
}

/** Meters per pixel at [zoom], with a 256 px wide world at zoom 0. */
fun metersPerPixel(zoom: Double): Double =
    2.0 * HALF_EARTH_CIRCUMFERENCE / 2.0.pow(zoom) / 256.0

/** Latitude to Mercator y (meters). */
fun latitudeToMercatorY(lat: Double): Double =
    EARTH_RADIUS * ln(tan(Math.toRadians(lat) / 2.0 + PI / 4.0))

/**
 * Position offset by ([offsetX], [offsetY]) pixels from [centerLat]/[centerLon] at the given
 * [zoom]; a positive [offsetY] points south.
 */
fun latLonFromPixelOffset(centerLat: Double, centerLon: Double, zoom: Double, offsetX: Double, offsetY: Double): LatLon {
    val metersPerPx = metersPerPixel(zoom)
    // 256 px at zoom 0 spans 360° of longitude. The result is not wrapped.
    val pointX = (offsetX * metersPerPx) + (Math.toRadians(centerLon) * EARTH_RADIUS)
    val pointY = latitudeToMercatorY(centerLat) - (offsetY * metersPerPx)
    return LatLon(
        latitude = mercatorYToLatitude(pointY),
        longitude = Math.toDegrees(pointX / EARTH_RADIUS)
    )
}

/**
 * Inverse of latitudeToMercatorY. Any finite y maps inside (-90, 90).
 */
fun mercatorYToLatitude(y: Double): Double =
    Math.toDegrees(atan(exp(y / EARTH_RADIUS)) * 2.0 - PI / 2.0)
