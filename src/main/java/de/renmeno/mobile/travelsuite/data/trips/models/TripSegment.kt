/*
 * Models one stop of a trip, with its place, optional dates, bounding box and bookmarked POIs, and
 * persists it through Moshi JSON, Parcelable and Serializable. Distance info, the validation flag
 * and the distance base area are transient and live only in memory. The class also feeds list
 * diffing, derives a feature type from the stored kind string, builds an offline record, and
 * formats the dates for display.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import android.os.Parcelable
import android.text.format.DateFormat
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.distanceInfo.model.KnownLocationData
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.location.SearchArea
import de.renmeno.mobile.travelsuite.data.poi.model.DistanceInfo
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.DefaultPoiItem
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.BoundingBoxHelper
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.addDistance
import app.diff.ItemDiffCallback
import geocoding.FeatureTypeResolver
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.io.Serializable
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class TripSegment(
    @Json(name = "id")
    val id: String,
    @Json(name = "locationName")
    val locationName: String,
    @Json(name = "locationDescription")
    val country: String?,
    @Json(name = "countryCode")
    val countryCode: String?,
    @Json(name = "startDate")
    val startDate: LocalDate?,
    @Json(name = "endDate")
    val endDate: LocalDate?,
    @Json(name = "location")
    override val location: SerializableLatLon,
    @Json(name = "boundingBox")
    val bbox: BoundingBox? = null,
    @Json(name = "pois")
    var pois: List<BookmarkPoi>? = emptyList(),
    @Transient
    override val distanceInfo: DistanceInfo? = null,
    @Transient
    var shouldValidate: Boolean = false,
    @Json(name = "searchResultKind")
    var searchResultKind: String? = null,
    @Transient
    override val distanceBaseArea: SearchArea? = null,
) : Serializable, Parcelable, ItemDiffCallback, KnownLocationData {

    // Copies the persistent data only; distance info, validation flag and distance base area start fresh
    fun copy(): TripSegment = TripSegment(
        id = id,
        locationName = locationName,
        country = country,
        countryCode = countryCode,
        startDate = startDate,
        endDate = endDate,
        location = location,
        bbox = bbox,
        pois = pois?.map {
            // The new segment gets its own list, built from each POI's copy(), so editing the
            // copy's list leaves the original's list alone.
            it.copy()
        },
        searchResultKind = searchResultKind
    )

    /**
     * Uses the generated data-class copy, which keeps every other field as it is, including
     * transient ones and the same pois list, unlike the no-argument copy() above.
     */
    override fun updateDistanceInfo(distanceInfo: DistanceInfo?): TripSegment {
        return copy(distanceInfo = distanceInfo)
    }

    /**
     * Only the start date is required; a segment with a start date but no end date still counts as
     * valid.
     */
    val datesValid: Boolean
        get() = startDate != null

    /**
     * Items match by id alone. Any other ItemDiffCallback type gives a null id here, which never
     * equals the non-null id.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) = id == (other as? TripSegment)?.id

    /**
     * Data-class equality compares every constructor property, including the transient fields and
     * the mutable pois and searchResultKind.
     */
    override fun <T : ItemDiffCallback> areContentsTheSame(other: T) = other == this

    /**
     * A missing kind is resolved as the empty string.
     */
    val featureType get() = FeatureTypeResolver.findFeatureType(searchResultKind ?: "")

    fun setFeatureType(value: FeatureType?) {
        // Passing null clears the stored kind.
        searchResultKind = value?.jsonPrefix
    }

    /**
     * A stored bbox wins. Otherwise a box is built around the single location point and widened by
     * 20_000.0 through addDistance. The result can still be null if fromBbox yields none.
     */
    val offlineBoundingBox get() = bbox ?: BoundingBox.fromBbox(
        BoundingBoxHelper.bboxFromCoordinates(
            null,
            listOf(location.toLatLng())
        )
    )?.addDistance(20_000.0)

    /**
     * Null pois count as empty. Only bookmarks that pass isOfflineSavable are kept, while every
     * recommended POI id is kept. The record is stamped with the current time.
     */
    fun toOfflineTripSegment(
        tripId: String,
        recommendedPois: List<DefaultPoiItem>,
    ) =
        OfflineTripSegment(
            tripId = tripId,
            tripSegmentId = id,
            lastUpdateTime = Instant.now(),
            bookmarkPois = pois.orEmpty().filter(BookmarkPoi::isOfflineSavable).map { it.id },
            adacRecommendedPois = recommendedPois.map { it.id }
        )

    /**
     * Formats the trip dates as a localized String.
     * [startDate] or [endDate] may not be set yet; only the available dates are shown,
     * joined by ' - '.
     */
    fun tripDate(): String {
        // With neither date set there is nothing to show.
        if (startDate == null && endDate == null) return ""
        // The "dMMMyy" skeleton lets the platform pick the order and separators that suit the
        // default locale.
        val bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMMyy")
        return when {
            // Equal dates are shown once rather than as a range. Both are non-null here, because
            // the all-null case has already returned.
            startDate == endDate -> DateTimeFormatter.ofPattern(bestDateTimePattern).format(startDate)
            else -> listOf(
                startDate?.let {
                    // If only one date is set, filterNotNull drops the other, so the output is
                    // that single date with no dash.
                    DateTimeFormatter.ofPattern(bestDateTimePattern).format(it)
                },
                endDate?.let {
                    DateTimeFormatter.ofPattern(bestDateTimePattern).format(it)
                }
            ).filterNotNull().joinToString(" - ")
        }
    }
}
