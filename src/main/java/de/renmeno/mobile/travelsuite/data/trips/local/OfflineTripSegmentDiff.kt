/*
 * Parcelable value object carrying one segment's bookmark POI changes between parcels.
 * writeToParcel and CREATOR must use the same field order, and equals and hashCode compare all
 * three fields by value.
 */
package de.renmeno.mobile.travelsuite.data.trips.local

import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkPoi

/**
 * Holds changes for an [OfflineTripSegment] between an offline saved trip and updated server's trip
 *
 * @param tripSegmentId id of the trip segment to which the changes belongs
 * @param addedBookmarkPois new [BookmarkPoi]s added to the updated server's trip
 * @param removedBookmarkPois identifiers of [BookmarkPoi]s that were removed from the offline saved trip
 */
class OfflineTripSegmentDiff(
    val tripSegmentId: String,
    val addedBookmarkPois: List<BookmarkPoi>,
    val removedBookmarkPois: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order written: segment id, POI count, each POI through Java serialization, then the removed
     * id list; createFromParcel reads back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(tripSegmentId)
        // The count comes first so the reader knows how many readSerializable calls to make, for
        // example 2 followed by two POIs.
        writeInt(addedBookmarkPois.size)
        addedBookmarkPois.forEach {
            writeSerializable(it)
        }
        writeStringList(removedBookmarkPois)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineTripSegmentDiff) return false
        if (tripSegmentId != other.tripSegmentId) return false
        if (addedBookmarkPois != other.addedBookmarkPois) return false
        if (removedBookmarkPois != other.removedBookmarkPois) return false

        return true
    }

    /**
     * Folds the three field hashes with the factor 31, using the same fields as equals so that
     * equal diffs hash alike.
     */
    override fun hashCode(): Int =
        tripSegmentId.hashCode().let { result ->
            31 * result + addedBookmarkPois.hashCode()
        }.let { result ->
            31 * result + removedBookmarkPois.hashCode()
        }


    override fun toString(): String {
        return "OfflineTripSegmentDiff(tripSegmentId=$tripSegmentId, addedBookmarkPois=$addedBookmarkPois, removedBookmarkPois=$removedBookmarkPois)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineTripSegmentDiff> {
            override fun createFromParcel(parcel: Parcel): OfflineTripSegmentDiff = with(parcel) {
                // The !! throws if the parcel holds a null string at this position.
                val tripSegmentId: String = readString()!!
                val addedBookmarkPoisSize = readInt()
                val addedBookmarkPois: List<BookmarkPoi> = (0 until addedBookmarkPoisSize).map {
                    readSerializable() as BookmarkPoi
                }
                // Pairs with writeStringList and rebuilds the removed ids in their original order.
                val removedBookmarkPois: List<String> = createStringArrayList()!!
                return OfflineTripSegmentDiff(tripSegmentId, addedBookmarkPois, removedBookmarkPois)
            }

            // Parcel uses this to create typed arrays of the right length, filled with nulls.
            override fun newArray(size: Int): Array<OfflineTripSegmentDiff?> {
                return arrayOfNulls(size)
            }
        }
    }
}
