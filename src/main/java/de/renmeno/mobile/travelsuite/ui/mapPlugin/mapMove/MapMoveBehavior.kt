package de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove

import app.maps.MapCameraPosition
import app.maps.Dimension
import app.maps.Insets
import app.maps.LatLon
import app.maps.cameraForBounds
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.BoundingBoxHelper

/**
 * The base getMapCamera returns null, so NoMapMovement and any subclass that does not override it
 * produce no camera.
 */
sealed class MapMoveBehavior {
    /**
     * Represents possible behaviors for the map to move
     */

    open val location: LatLon? = null

    /**
     * Returns true if any map movement will occur
     */
    fun willMapMove(): Boolean {
        // Only these three subclasses count as moving. A new moving subclass has to be added to
        // this check as well.
        return this is MoveToBoundingBox
                || this is AutoMoveToMarkersAndLocation
                || this is SingleMoveToMarkersAndLocation
    }

    /**
     * Returns camera based on input parameters, or null if the behavior defines none
     */
    open fun getMapCamera(
            markersLocations: List<LatLon>,
            mapSizeDp: Dimension,
            insetsDp: Insets,
    ): MapCameraPosition? = null

    /** Map will not move */
    object NoMapMovement : MapMoveBehavior()

    /**
     * Move map to a specific location
     * @param location the location
     * @property isUserLocation true if the location is user's location, false otherwise
     */
    data class MoveToLocation(
            override val location: LatLon,
            private val isUserLocation: Boolean = false,
    ) : MapMoveBehavior() {
        override fun getMapCamera(
                markersLocations: List<LatLon>,
                mapSizeDp: Dimension,
                insetsDp: Insets,
        ): MapCameraPosition {
            // The zoom is fixed at 15. The marker list, map size and insets have no effect on this
            // camera.
            return MapCameraPosition(center = location, zoom = 15.0)
        }
    }

    /**
     * Move map to the given bounding box
     * @param boundingBox the bounding box
     */
    data class MoveToBoundingBox(val boundingBox: BoundingBox) : MapMoveBehavior() {
        override fun getMapCamera(
                markersLocations: List<LatLon>,
                mapSizeDp: Dimension,
                insetsDp: Insets,
        ): MapCameraPosition {
            // Only the stored bounding box is fitted and markersLocations is ignored. The fitted
            // zoom stays within 0 to 18.
            return cameraForBounds(
                    bbox = boundingBox.toBbox(),
                    minZoom = 0.0,
                    maxZoom = 18.0,
                    mapSizeDp = mapSizeDp,
                    insetsDp = insetsDp,
            )
        }
    }

    /** Always map will move to fit new locations from [AutoMoveToMarkersAndLocation.location]
     * @param location the location
     * */
    data class AutoMoveToMarkersAndLocation(override val location: LatLon? = null) :
            MapMoveBehavior() {
        override fun getMapCamera(
                markersLocations: List<LatLon>,
                mapSizeDp: Dimension,
                insetsDp: Insets,
        ): MapCameraPosition? {
            return when {
                // With no markers, a present location is centred at the fixed zoom 15 instead of
                // being fitted as bounds.
                markersLocations.isEmpty() && location != null ->
                    MapCameraPosition(center = location, zoom = 15.0)

                else -> {
                    // The box covers the location, if any, plus every marker. When the helper
                    // returns no box, no camera is produced and null is returned.
                    val bbox = BoundingBoxHelper.bboxFromCoordinates(location, markersLocations)
                    if (bbox != null) cameraForBounds(
                            bbox = bbox,
                            minZoom = 0.0,
                            maxZoom = 18.0,
                            mapSizeDp = mapSizeDp,
                            insetsDp = insetsDp
                    ) else null
                }
            }
        }
    }

    /** Map will move once for the next marker updates, depending on [postponeUntilNextMarkersUpdate] property
     * @param location the location
     * */
    data class SingleMoveToMarkersAndLocation(
            override val location: LatLon? = null,
            val postponeUntilNextMarkersUpdate: Boolean = true,
    ) : MapMoveBehavior() {
        override fun getMapCamera(
                markersLocations: List<LatLon>, mapSizeDp: Dimension, insetsDp: Insets
        ): MapCameraPosition? {
            return when {
                markersLocations.isEmpty() && location != null ->
                    MapCameraPosition(center = location, zoom = 15.0)

                else -> {
                    // This branch matches AutoMoveToMarkersAndLocation exactly, so a single move
                    // and an auto move frame the same view for the same input.
                    val bbox = BoundingBoxHelper.bboxFromCoordinates(location, markersLocations)
                    if (bbox != null) cameraForBounds(
                            bbox = bbox,
                            minZoom = 0.0,
                            maxZoom = 18.0,
                            mapSizeDp = mapSizeDp,
                            insetsDp = insetsDp
                    ) else null
                }
            }
        }
    }

    /**
     * Map will move inside the bounding box that includes the previous location and
     * the [pathPoints]
     * @param location the location
     * @param pathPoints the list of path points
     */
    data class MoveToPath(
            override val location: LatLon? = null,
            val pathPoints: List<LatLon>,
    ) : MapMoveBehavior() {

        override fun getMapCamera(
                markersLocations: List<LatLon>, mapSizeDp: Dimension, insetsDp: Insets
        ): MapCameraPosition? {
            return when {
                pathPoints.isEmpty() && location != null ->
                    MapCameraPosition(center = location, zoom = 15.0)

                else -> {
                    // The box covers the location plus pathPoints. Markers do not widen the fitted
                    // area here.
                    val bbox = BoundingBoxHelper.bboxFromCoordinates(location, pathPoints)
                    if (bbox != null) cameraForBounds(
                            bbox = bbox,
                            minZoom = 0.0,
                            maxZoom = 18.0,
                            mapSizeDp = mapSizeDp,
                            insetsDp = insetsDp
                    ) else null
                }
            }
        }
    }
}
