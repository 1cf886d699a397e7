/*
 * Holds a rectangular map area as its south-west and north-east corners, and converts it to and
 * from the Bbox type of the maps library. It can be serialized both through Moshi and through Java
 * serialization. A box can also be derived from the current map camera and the view size.
 */
package de.renmeno.mobile.travelsuite.data.geocoding

import androidx.annotation.Keep
import app.maps.Bbox
import app.maps.MapModel
import app.maps.boundingBoxFromCenter
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class BoundingBox(
    @Json(name = "southWest") val southWest: SerializableLatLon,
    @Json(name = "northEast") val northEast: SerializableLatLon
) : Serializable {
    /**
     * Plain average of the corners, computed once on first access; with southWest (10, 20) and
     * northEast (20, 40) the center is (15, 30).
     */
    val center: SerializableLatLon by lazy {
        SerializableLatLon(
            latitude = (southWest.latitude + northEast.latitude) / 2.0,
            longitude = (southWest.longitude + northEast.longitude) / 2.0
        )
    }

    /**
     * North and east come from northEast, south and west from southWest.
     */
    fun toBbox() = Bbox(
        north = northEast.latitude,
        east = northEast.longitude,
        south = southWest.latitude,
        west = southWest.longitude
    )

    companion object {
        // A null bbox gives null instead of throwing.
        fun fromBbox(bbox: Bbox?) = bbox?.let {
            BoundingBox(
                southWest = SerializableLatLon(latitude = bbox.south, longitude = bbox.west),
                northEast = SerializableLatLon(latitude = bbox.north, longitude = bbox.east)
            )
        }

        fun fromMapModel(mapModel: MapModel): BoundingBox? {
            val mapWidth = mapModel.mapboxMap.getWidth()
            val mapHeight = mapModel.mapboxMap.getHeight()
            // Pixel sizes are divided by density before they are combined with the camera center
            // and zoom.
            val bbox = boundingBoxFromCenter(
                lat = mapModel.cameraState.center.latitude,
                lon = mapModel.cameraState.center.longitude,
                zoom = mapModel.cameraState.zoom,
                width = mapWidth / mapModel.density,
                height = mapHeight / mapModel.density
            )
            // Goes through fromBbox, so a null bbox yields a null BoundingBox.
            return fromBbox(bbox)
        }
    }
}
