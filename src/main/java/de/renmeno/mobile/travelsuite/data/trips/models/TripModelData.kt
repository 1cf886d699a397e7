/*
 * Holds a trip document that maps to JSON through Moshi, is written to and read from a Parcel by
 * hand, and serves as a list item that is matched by refId. Segments are kept sorted by start
 * date. The trip's start and end dates are recomputed from the segments on construction and after
 * every segment change, so each mutator ends by calling updateData. The other members read the
 * current segments and dates to produce the offline icon, the map regions and keys, the countdown
 * headline and the date range text. writeToParcel and Creator.createFromParcel must keep the same
 * field order.
 */
package de.renmeno.mobile.travelsuite.data.trips.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import androidx.annotation.Keep
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import de.renmeno.mobile.travelsuite.data.poi.model.PoiType
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapKey
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineRegionType
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiff
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDiffStatus
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListItem
import de.renmeno.mobile.travelsuite.util.couchbase.InitialValues
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.BoundingBoxHelper
import de.renmeno.mobile.travelsuite.util.locationAndArea.boundingBox.addDistance
import app.diff.ItemDiffCallback
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dl.DrawableResolver
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import resources.R
import ui.text.ResolvableText
import textfactory.TextFactory

@Keep
@JsonClass(generateAdapter = true)
data class TripModelData(

 @Json(name = "id") var docId: String,
 @Json(name = "refId") var refId: String = DrawableResolver.generateId(),
 @Json(name = "title") var tripTitle: String,
 @Json(name = "segments") var tripSegments: List<TripSegment>,
 @Json(name = "media") var media: List<Media>,
 @Json(name = "rev") var revision: String? = null,
 @Json(name = "type") val type: String = TYPE_KEY,

 @Json(name = "endDate") var tripEndDate: LocalDate? = null,
 @Json(name = "startDate") var tripStartDate: LocalDate? = null,

 @Json(name = "transportation") var transportationMode: Set<TransportationMode> = emptySet(),

 @Transient var offlineDiff: OfflineTripDiff? = null

) : TripsListItem, Serializable, Parcelable {

 /**
  * Runs after every constructor call, including JSON, Parcel and copy(), so any start and end
  * dates passed in are replaced by the values derived from the segments.
  */
 init {
  updateData()
 }

 /**
  * The sort must run first because the derivation depends on order. The start is the first
  * segment's startDate, which is the earliest one, or null when no segment has one. The end is the
  * endDate of the last sorted segment that has one, not the latest end: a segment from 1 to 10 Jan
  * followed by one from 5 to 7 Jan gives an end of 7 Jan.
  */
 private fun updateData() {
  sortPoiItems()
  tripStartDate = tripSegments.firstOrNull()?.startDate
  tripEndDate = tripSegments.findLast { it.endDate != null }?.endDate
 }

 /**
  * Identity uses refId, not docId. Any other item type gives null on the right side, so the result
  * is false.
  */
 override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean = refId == (other as? TripModelData)?.refId

 // segments without a start date are sorted to the end
 private fun sortPoiItems() {
  // sortedWith is stable, so segments with equal start dates, or with no start date, keep their
  // relative order.
  tripSegments = tripSegments.sortedWith { trip1, trip2 ->
   when {
    trip1.startDate == null && trip2.startDate == null -> 0
    trip1.startDate == null -> 1 // Puts null values at the end
    trip2.startDate == null -> -1
    else -> trip1.startDate!!.compareTo(trip2.startDate)
   }
  }
 }

 /**
  * checks if a poi with the given id and type exists in any trip segment
  */

 fun containsPoi(poiId: String?, poiType: PoiType): Boolean {
  // A null id or a trip with no segments returns false without scanning.
  if (poiId == null || tripSegments.isEmpty())
   return false

  for (tripSegment in tripSegments) {
   val poiList = tripSegment.pois
   // Segments with a null or empty poi list cannot match, so they are skipped.
   if (poiList.isNullOrEmpty())
    continue
   for (poi in poiList) {
    // A match needs both the id and the PoiType to be equal.
    if (poi.id == poiId && poi.poiType == poiType)
     return true
   }
  }
  return false
 }

 /**
  * Replaces all segments, then sorts them again and derives the dates again.
  */
 fun updatePoiItems(tripSegments: List<TripSegment>) {
  this.tripSegments = tripSegments
  updateData()
 }

 fun updateTripSegment(tripSegment: TripSegment) {
  // An existing segment with the same id is replaced in place. Otherwise the segment is appended,
  // and updateData then moves it to its position by start date.
  val segmentIndex = tripSegments.indexOfFirst { it.id == tripSegment.id }
  val tempList = tripSegments.toMutableList().apply {
   if (segmentIndex >= 0) this[segmentIndex] = tripSegment else this.add(tripSegment)
  }
  tripSegments = tempList
  updateData()
 }

 /**
  * A null offlineDiff or null status falls into the else branch, as does any status other than the
  * two listed ones.
  */
 fun getTripOfflineStatusIcon(showDownloadAction: Boolean = false, ) =
  when (offlineDiff?.status) {
   OfflineTripDiffStatus.FullySynced -> if (showDownloadAction) R.drawable.icon_download_complete_grey else R.drawable.ic_download_complete
   // Here 0 is returned instead of a drawable id.
   OfflineTripDiffStatus.NotSaved -> if (showDownloadAction) R.drawable.icon_offline_download_circle else 0
   else -> if (showDownloadAction) R.drawable.icon_offline_update_downloaded else R.drawable.icon_offline_update_downloaded_grey
  }


 /**
  * Each segment uses its own bbox when one is set. Otherwise the box is built from its single
  * location and widened with addDistance(20000.0). When fromBbox returns null, that segment is
  * dropped, so the result can be shorter than tripSegments.
  */
 val offlineBoundingBoxes: List<BoundingBox>
  get() {
   return tripSegments.mapNotNull { segment ->
    segment.bbox ?: BoundingBox.fromBbox(BoundingBoxHelper.bboxFromCoordinates(null, listOf(segment.location.toLatLng())))?.addDistance(20000.0)
   }
  }

 /**
  * One key per segment, in segment order, each tagged with this trip's refId.
  */
 val offlineMapKeys: List<OfflineMapKey>
  get() = tripSegments.map { OfflineMapKey(OfflineRegionType.TripSegment, it.id, mapOf("TripId" to this.refId)) }

 /**
  * A trip counts as a demo trip when its refId matches one in InitialValues.DEMO_TRIPS.
  */
 fun isDemoTrip() = InitialValues.DEMO_TRIPS.any {
  it.refId == refId
 }

 /**
  * Counts whole days from today to the start and is negative once the start has passed: today 1
  * Mar and a start of 4 Mar gives 3. Returns null without a start date.
  */
 val daysToTrip: Int?
  get() {
   return tripStartDate?.let {
    ChronoUnit.DAYS.between(LocalDate.now(), it).toInt()
   }
  }

 fun removePoiItem(poiId: String): Int {
  // The match is against segment ids. The returned index is the position before the sort again, or
  // -1 when no segment matched, in which case the list is left as it was.
  val indexToDelete = tripSegments.indexOfFirst { it.id == poiId }
  val tempList = tripSegments.toMutableList().apply {
   if (indexToDelete >= 0) removeAt(indexToDelete)
  }
  tripSegments = tempList
  updateData()
  return indexToDelete
 }

 /**
  * Supported CarRoutingMode are:
  * CAR, CARAVAN, MOTORBIKE
  */
 fun transportationSupportsRoutedDistance() =
  listOf(
   TransportationMode.CAR,
   TransportationMode.CARAVAN,
   TransportationMode.MOTORBIKE,
  )
   .let { supportedModes ->
    transportationMode.any { supportedModes.contains(it) }
   }

 override fun toString() =
  "TripModelData(docId=$docId, refId=$refId," +
   " tripTitle=$tripTitle, tripSegments=$tripSegments," +
   " media=$media, revision=$revision," +
   " type=$type, tripEndDate=$tripEndDate," +
   " tripStartDate=$tripStartDate, transportationMode=$transportationMode," +
   " offlineDiff=$offlineDiff" +
   ")"

 override fun describeContents() = 0
 /**
  * Writes docId, refId, title, segment count and segments, media count and media, revision, type,
  * end date, start date, then mode count and mode names. Creator reads in exactly this order.
  * offlineDiff is not written, so it is null after reading.
  */
 override fun writeToParcel(parcel: Parcel, flags: Int) {
  parcel.writeString(docId)
  parcel.writeString(refId)
  parcel.writeString(tripTitle)
  parcel.writeInt(tripSegments.size)
  tripSegments.forEach { it.writeToParcel(parcel, flags) }

  parcel.writeInt(media.size)
  media.forEach { parcel.writeSerializable(it) }

  parcel.writeString(revision)
  parcel.writeString(type)
  parcel.writeSerializable(tripEndDate)
  parcel.writeSerializable(tripStartDate)

  parcel.writeInt(transportationMode.size)
  transportationMode.forEach { parcel.writeString(it.name) }
 }

 @Keep
 fun copy(): TripModelData {
  // Segments are copied one by one, while the media list and the mode set are shared. The dates
  // are passed as null because init derives them again, and offlineDiff is dropped.
  return TripModelData(
   docId = docId,
   refId = refId,
   tripTitle = tripTitle,
   tripSegments = tripSegments.map { it.copy() }, // deep copy
   media = media,
   revision = revision,
   type = type,
   tripEndDate = null,
   tripStartDate = null,
   transportationMode = transportationMode,
   offlineDiff = null
  )
 }

 /**
  * More than 30 days gives the x_days_until plural, 3 to 30 days the x_days_only_until plural, and
  * 2, 1 and 0 each have a fixed string. A start 5 days ago with the end tomorrow or today gives
  * the ongoing string. A past trip, or a trip with no start date, gives "".
  */
 fun tripHeadline(context: Context): String {
  val tripStartDate = tripStartDate ?: return ""
  val daysUntilTripStartedDate = ChronoUnit.DAYS.between(LocalDate.now(), tripStartDate).toInt()
  return when {
   daysUntilTripStartedDate > 30 -> context.resources.getQuantityString(R.plurals.x_days_until, daysUntilTripStartedDate, daysUntilTripStartedDate)
   daysUntilTripStartedDate > 2 -> context.resources.getQuantityString(R.plurals.x_days_only_until, daysUntilTripStartedDate, daysUntilTripStartedDate)
   daysUntilTripStartedDate == 2 -> context.getString(R.string.trip_headline_day_2_less)
   daysUntilTripStartedDate == 1 -> context.getString(R.string.trip_headline_day_1_less)
   daysUntilTripStartedDate == 0 -> context.getString(R.string.trip_headline_day_0)
   else -> {
    // check if trip is ongoing
    if (tripEndDate != null && !tripEndDate!!.isBefore(LocalDate.now())) {
     return context.getString(R.string.trip_headline_day_ongoing)
    }
    ""
   }
  }
 }

 fun tripDate(context: Context): ResolvableText {
  val locale = LocalizationHelper.getLocale(context)

  // The skeleton is turned into a locale-specific pattern, so field order and separators follow
  // the locale.
  val formatString = DateFormat.getBestDateTimePattern(locale, "dMMMyyyy")

  val startDate = tripStartDate
  val endDate = tripEndDate

  if (startDate == null && endDate == null) {
   return TextFactory.fromResource(R.string.trip_details_date_fallback)
  }

  // Both dates being null has already returned, so this is true only for two equal non-null dates.
  val isSameDay = startDate == endDate

  if (isSameDay) {
   return TextFactory.fromString(DateTimeFormatter.ofPattern(formatString, locale).format(startDate))
  }

  if (endDate != null) {

   val isSameYear = startDate != null && startDate.year == endDate.year
   // Comparing the month alone is not enough, so the year is checked again; May 2023 to May 2024
   // is not the same month.
   val isSameMonth = startDate != null && startDate.year == endDate.year && startDate.month == endDate.month

   val startDateFormatterPattern =
    if (isSameYear) {
     // If year is same, check if month is same
     if (isSameMonth) {
      // If month is same, use d
      DateFormat.getBestDateTimePattern(locale, "d")
     } else {
      // If months are different, use dMMM
      DateFormat.getBestDateTimePattern(locale, "dMMM")
     }
    } else {
     // If years are different, use dMMMyyyy
     formatString
    }

   // Format the start date using the determined formatter
   val formattedStartDate = startDate?.let { DateTimeFormatter.ofPattern(startDateFormatterPattern, locale).format(it) }

   // Format the end date using dMMMyyyy formatter, regardless of whether the months are the same
   val endDateFormatter = DateTimeFormatter.ofPattern(formatString, locale)
   // With a start of 3 May 2024 and an end of 10 May 2024, the start uses only "d", which in an
   // English locale gives "3 - 10 May 2024". A null start leaves just the end date.
   val formattedEndDate = endDateFormatter.format(endDate)

   // Join the formatted start and end dates with " - "
   val formattedString = listOfNotNull(formattedStartDate, formattedEndDate).joinToString(" - ")

   return TextFactory.fromString(formattedString)
  }

  if (startDate != null) {
   val startDateFormatter = DateTimeFormatter.ofPattern(formatString, locale)
   val formattedStartDate = startDateFormatter.format(startDate)
   return TextFactory.fromString(formattedStartDate)
  }

  return TextFactory.fromResource(R.string.trip_details_date_fallback)
 }

 class Creator : Parcelable.Creator<TripModelData> {
  /**
   * The arguments are positional and read in writeToParcel's order. type must not be null here,
   * and offlineDiff takes its default of null.
   */
  override fun createFromParcel(parcel: Parcel) = TripModelData(
   parcel.readString()!!,
   parcel.readString()!!,
   parcel.readString()!!,
   ArrayList<TripSegment>().apply { repeat(parcel.readInt()) { add(parcelableCreator<TripSegment>().createFromParcel(parcel)) } },
   ArrayList<Media>().apply { repeat(parcel.readInt()) { add(parcel.readSerializable() as Media) } },
   parcel.readString(),
   parcel.readString()!!,
   parcel.readSerializable() as LocalDate?,
   parcel.readSerializable() as LocalDate?,
   mutableSetOf<TransportationMode>().apply { repeat(parcel.readInt()) { add(TransportationMode.valueOf(parcel.readString()!!)) } },
  )

  override fun newArray(size: Int) = arrayOfNulls<TripModelData>(size)
 }

 /**
  * TYPE_KEY is the default value of the type field.
  */
 companion object {
  const val TYPE_KEY = "trips_trip"

  @JvmField
  val CREATOR: Parcelable.Creator<TripModelData> = Creator()
 }

}
