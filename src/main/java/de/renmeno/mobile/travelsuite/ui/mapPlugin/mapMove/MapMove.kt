package de.renmeno.mobile.travelsuite.ui.mapPlugin.mapMove

import app.maps.Bbox
import app.maps.Insets
import app.maps.LatLon

/**
 * Represents some of the possible movements the map can do.
 * Can be customized with padding, animations behavior and if it is a user location update.
 */
sealed class MapMove {
    /**
     * A null value means this move sets no padding. Both subclasses default to null, true for
     * animated and false for isUserLocation.
     */
    abstract val insets: Insets?
    abstract val animated: Boolean
    /**
     * Callers must set this explicitly to mark a move as a user location update, because both
     * subclasses default it to false.
     */
    abstract val isUserLocation: Boolean

    /**
     * @param retryIfInterrupted Will retry the operation again in case animated is true
     * and the map movement was interrupted by another map moved. This can happen for example
     * when the user starts interacting with the map while the map moves to another location,
     * the map move is interrupted and this property indicated if that move is being requeued
     * after the user finishes interacting with the map.
     */
    data class Location(
            val latLon: LatLon,
            val zoom: Double? = null,
            override val insets: Insets? = null,
            override val animated: Boolean = true,
            override val isUserLocation: Boolean = false,
            val retryIfInterrupted: Boolean = true,
    ) : MapMove()

    /**
     * @param retryIfInterrupted Will retry the operation again in case animated is true
     * and the map movement was interrupted by another map moved. This can happen for example
     * when the user starts interacting with the map while the map moves to another location,
     * the map move is interrupted and this property indicated if that move is being requeued
     * after the user finishes interacting with the map.
     */
    data class BoundingBox(
            val bbox: Bbox,
            override val insets: Insets? = null,
            override val animated: Boolean = true,
            override val isUserLocation: Boolean = false,
            val retryIfInterrupted: Boolean = true
    ) : MapMove()
}
