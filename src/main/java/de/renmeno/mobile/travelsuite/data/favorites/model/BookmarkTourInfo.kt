/*
 * Holds a bookmarked tour's optional duration and distance as read from JSON, and turns them into
 * the tour info type used by the overview screen.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.TourDurationInfo
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json as JsonName
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class BookmarkTourInfo(
    @JsonName(name = "duration") val duration: Int?,
    @JsonName(name = "distance") val distance: Double?
) : Serializable {

    /**
     * Distance is divided by 1000 before it is handed over, so 2500.0 becomes 2.5; a null distance
     * or duration stays null.
     */
    fun toTourDurationInfo(): TourDurationInfo = TourDurationInfo(distance?.div(1000), duration)
}
