/*
 * Typed values stored as GeoJSON feature properties, each subclass fixing its property key and
 * value type. Icon and FeatureId can also be read back out of a GeoFeature's properties, yielding
 * an empty string when the key is missing.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.base

import app.mapfeature.GeoFeature

sealed class GeoJsonProperty<T>(
    val key: String,
) {
    abstract val value: T

    data class Scale(override val value: Float) :
        GeoJsonProperty<Float>(key = "PROPERTY_SCALE") {
        companion object
    }

    data class Offset(override val value: String) :
        GeoJsonProperty<String>(key = "PROPERTY_OFFSET") {
        companion object
    }

    data class Icon(override val value: String) :
        GeoJsonProperty<String>(key = "PROPERTY_ICON") {
        companion object {
            /**
             * The literal looked up here matches this class's key, and a stored value that is not
             * a String makes the cast throw.
             */
            fun fromClientFeature(clientFeature: GeoFeature): Icon {
                return Icon(
                    clientFeature.properties.getOrDefault("PROPERTY_ICON", "") as String
                )
            }
        }
    }

    data class FeatureId(override val value: String) :
        GeoJsonProperty<String>(key = "PROPERTY_ID") {
        companion object {
            fun fromClientFeature(clientFeature: GeoFeature): FeatureId {
                return FeatureId(
                    clientFeature.properties.getOrDefault("PROPERTY_ID", "") as String
                )
            }
        }
    }
}
