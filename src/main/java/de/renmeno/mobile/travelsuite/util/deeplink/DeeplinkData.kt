/*
 * Turns an incoming deeplink Uri into one of several typed, parcelable payloads, and stores each
 * payload in a Parcel field by field. getDeeplinkTypeFromUri gets the query parameters from
 * DeeplinkHelper, picks the payload type from the Uri's path, and returns null when nothing
 * matches. Each payload's writeToParcel writes its fields in a fixed order, and its CREATOR reads
 * them back in that same order. Adding, removing or reordering a field therefore means changing
 * both sides together.
 */
package de.renmeno.mobile.travelsuite.util.deeplink

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisUiComponent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.MapCategory

sealed interface DeeplinkData : Parcelable {
    data class BookmarkDeepLinkData(
        val bookmarkListName: String?,
    ) : DeeplinkData {
        companion object CREATOR : Parcelable.Creator<BookmarkDeepLinkData> {
            /**
             * readString returns null when null was written, so a payload with no list name keeps
             * its null through the round trip.
             */
            override fun createFromParcel(parcel: Parcel) = BookmarkDeepLinkData(
                bookmarkListName = parcel.readString()
            )

            override fun newArray(size: Int): Array<BookmarkDeepLinkData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bookmarkListName)
        }
    }

    data class TripDeepLinkData(
        val tripId: String?
    ) : DeeplinkData {
        companion object CREATOR : Parcelable.Creator<TripDeepLinkData> {
            override fun createFromParcel(parcel: Parcel) = TripDeepLinkData(
                tripId = parcel.readString()
            )

            override fun newArray(size: Int): Array<TripDeepLinkData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tripId)
        }
    }

    data class SearchDeepLinkData(
        val query: String? = null,
        val mapCategory: MapCategory = AbstractMapPoisUiComponent.DEFAULT_MAP_CATEGORY,
        val center: SerializableLatLon? = null,
        val radius: Int? = null,
        val tourKind: String? = null,
        val appOpenInBackground: Boolean = false,
    ) : DeeplinkData {
        companion object CREATOR : Parcelable.Creator<SearchDeepLinkData> {
            /**
             * Reads fields in exactly the order writeToParcel writes them. valueOf throws if the
             * stored name matches no MapCategory constant.
             */
            override fun createFromParcel(parcel: Parcel) = SearchDeepLinkData(
                query = parcel.readString(),
                mapCategory = MapCategory.valueOf(parcel.readString()!!),
                center = parcel.readSerializable() as SerializableLatLon?,
                radius = if (parcel.readInt() == 0) null else parcel.readInt(),
                tourKind = parcel.readString(),
                appOpenInBackground = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<SearchDeepLinkData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(query)
            // Stored by constant name so that createFromParcel can restore it with
            // MapCategory.valueOf.
            dest.writeString(mapCategory.name)
            // writeSerializable accepts null, which matches the nullable cast on the reading side.
            dest.writeSerializable(center)
            // presence flag, followed by the value if present
            if (radius == null) {
                dest.writeInt(0)
            } else {
                // Example: radius 5 writes 1 and then 5, and the reader sees the nonzero flag and
                // reads 5. A null radius writes only 0, so the reader's next read is tourKind.
                dest.writeInt(1)
                dest.writeInt(radius)
            }
            dest.writeString(tourKind)
            // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
            dest.writeInt(if (appOpenInBackground) 1 else 0)
        }
    }

    data class ExploreDeepLinkData(
        val query: String?,
        val categoryString: String?,
        val radius: Int?,
    ) : DeeplinkData {
        companion object CREATOR : Parcelable.Creator<ExploreDeepLinkData> {
            /**
             * Uses the same order and the same radius presence flag as writeToParcel below.
             */
            override fun createFromParcel(parcel: Parcel) = ExploreDeepLinkData(
                query = parcel.readString(),
                categoryString = parcel.readString(),
                radius = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ExploreDeepLinkData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(query)
            dest.writeString(categoryString)
            // presence flag, followed by the value if present
            if (radius == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(radius)
            }
        }
    }

    data class PoiDeepLinkData(
        val poiId: String
    ) : DeeplinkData {
        companion object CREATOR : Parcelable.Creator<PoiDeepLinkData> {
            /**
             * The !! throws if a null string is read. writeToParcel only ever writes the non-null
             * poiId, so a matching write and read never hit it.
             */
            override fun createFromParcel(parcel: Parcel) = PoiDeepLinkData(
                poiId = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PoiDeepLinkData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(poiId)
        }
    }

    data class PoiPermaLinkDeepLinkData(
        val permaLink: String,
    ) : DeeplinkData {

        companion object CREATOR : Parcelable.Creator<PoiPermaLinkDeepLinkData> {

            /**
             * getDeeplinkTypeFromUri compares these against the Uri's first path segment to
             * recognise permalink links.
             */
            val PATH_SEGMENTS = listOf("poi", "angebot")

            override fun createFromParcel(parcel: Parcel) = PoiPermaLinkDeepLinkData(
                permaLink = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PoiPermaLinkDeepLinkData?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(permaLink)
        }
    }

    companion object {
        /**
         * A null Uri gives an empty parameter map and no last segment, so it ends in the else
         * branch and yields null. The search, trips, bookmarks and explore branches always return
         * a payload, with null fields wherever a parameter is missing. Search keeps only a
         * positive radius, while explore keeps any integer. SearchDeepLinkData built here keeps
         * appOpenInBackground at its default of false.
         */
        fun getDeeplinkTypeFromUri(deeplinkData: Uri?): DeeplinkData? {
            val uriParams = DeeplinkHelper.parseDeeplinkUrl(deeplinkData)
            // Only the last path segment is compared, so /a/b/search and /search select the same
            // payload.
            return when (deeplinkData?.lastPathSegment) {
                "search" -> {
                    SearchDeepLinkData(
                        query = uriParams["query"],
                        mapCategory = uriParams["productline"]?.toIntOrNull()?.let {
                            MapCategory.fromProductLineId(it)
                        } ?: AbstractMapPoisUiComponent.DEFAULT_MAP_CATEGORY,
                        center = uriParams["center"]?.split(",")
                            ?.runCatching {
                                if (this.size == 2) {
                                    val lat = get(0).toDouble()
                                    val lon = get(1).toDouble()
                                    SerializableLatLon(lat, lon)
                                        .takeIf {
                                            lat in -90.0..90.0 && lon in -180.0..180.0
                                        }
                                } else null
                            }
                            ?.getOrNull(),
                        radius = uriParams["radius"]?.toIntOrNull()?.takeIf { it > 0 },
                        tourKind = uriParams["tourKind"],
                    )
                }

                "trips" -> TripDeepLinkData(tripId = uriParams["id"])
                "bookmarks" -> BookmarkDeepLinkData(bookmarkListName = uriParams["list"])
                "explore" -> ExploreDeepLinkData(
                    query = uriParams["query"],
                    categoryString = uriParams["category"],
                    radius = uriParams["radius"]?.toIntOrNull(),
                )

                "poi" -> {
                    // Without an id parameter this branch yields null rather than a
                    // PoiDeepLinkData.
                    uriParams["id"]?.let {
                        PoiDeepLinkData(poiId = it)
                    }
                }

                else -> {
                    // Handles every last segment not matched above. Example: /angebot/x has last
                    // segment x and first segment angebot, so it yields
                    // PoiPermaLinkDeepLinkData("x"). /poi/x lands here as well, because its last
                    // segment is x, not poi. A path with no segments yields null.
                    deeplinkData?.pathSegments?.firstOrNull()?.let { pathSegment ->
                        if (PoiPermaLinkDeepLinkData.PATH_SEGMENTS.any { it == pathSegment }) {
                            deeplinkData.lastPathSegment?.let { PoiPermaLinkDeepLinkData(it) }
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }
}
