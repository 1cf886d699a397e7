/*
 * Converts property lists into point GeoFeatures at a location, and reads Icon or FeatureId back
 * out of a feature.
 */
@file:JvmName("GeoJsonPropertyKt")

package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import app.maps.LatLon
import app.mapfeature.GeoFeature
import com.mapbox.geojson.Point

fun List<GeoJsonProperty<*>>.generateClientFeature(location: LatLon) = GeoFeature(
    geometry = Point.fromLngLat(location.longitude, location.latitude),
    properties = this.associate {
        // If two properties share a key, associate keeps the later one.
        it.key to it.value
    }
)

fun GeoFeature.getFeatureIdProperty(): GeoJsonProperty.FeatureId =
    GeoJsonProperty.FeatureId.fromClientFeature(this)

fun GeoFeature.getIconProperty(): GeoJsonProperty.Icon =
    GeoJsonProperty.Icon.fromClientFeature(this)
