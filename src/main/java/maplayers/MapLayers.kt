package maplayers

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import app.mapfeature.FeatureLayer
import app.mapfeature.GeoFeature
import app.mapfeature.Source
import app.maps.LatLon
import app.maps.MapModel

/** The app's own sources, layers and marker images on the map, through its MapFeatures. */
fun MapModel.addLayer(layer: FeatureLayer) = mapState.addLayer(layer)

fun MapModel.addSource(source: Source) = mapState.addSource(source)

fun MapModel.findSource(sourceId: String): Source? = mapState.findSource(sourceId)

/** A marker image that features name by [name]. */
fun MapModel.addBitmap(name: String, bitmap: Bitmap) = mapboxMap.addImage(name, bitmap, false)

/**
 * The app's features of the given layers that the map shows around [location], the topmost first;
 * [rect] is the hit area in pixels around the location's screen point.
 */
fun MapModel.queryFeatures(location: LatLon, rect: RectF, layerIds: Set<String>): List<GeoFeature> {
    val point = latLonToScreen(location)
    val center = PointF(point.x + rect.centerX(), point.y + rect.centerY())
    return mapboxMap.queryRenderedFeatures(center, *layerIds.toTypedArray()).mapNotNull { feature -> feature.id()?.let { mapState.featureById(it) } }
}
