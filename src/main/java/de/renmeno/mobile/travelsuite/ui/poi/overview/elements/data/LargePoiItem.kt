/*
 * Holds a large POI list entry and writes it to and reads it from a Parcel by hand. writeToParcel
 * and createFromParcel must keep the same field order. showDivider is not written, so a recreated
 * item starts with the default true.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data

import android.os.Parcel
import android.os.Parcelable

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem

data class LargePoiItem(
    val poiData: PoiItemData,
    val media: GalleryItem? = null,
    val showStreet: Boolean = false,
    val showMoreButton: Boolean = false,
    val topCommonCategory: List<ProfilingCategory> = emptyList()
) : BasePoiListItem(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(poiData)
        parcel.writeSerializable(media)
        parcel.writeInt(if (showStreet) 1 else 0)
        parcel.writeInt(if (showMoreButton) 1 else 0)
        // Categories are written as a count followed by each enum name; two categories give the
        // int 2, then two strings.
        parcel.writeInt(topCommonCategory.size)
        topCommonCategory.forEach {
            parcel.writeString(it.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LargePoiItem> {
        override fun createFromParcel(parcel: Parcel): LargePoiItem {
            // Reads the fields in write order. The booleans come back from the 1/0 ints, and
            // valueOf throws for a category name that matches no ProfilingCategory constant.
            return LargePoiItem(
                poiData = parcel.readSerializable() as PoiItemData,
                media = parcel.readSerializable() as GalleryItem?,
                showStreet = parcel.readInt() != 0,
                showMoreButton = parcel.readInt() != 0,
                topCommonCategory = (0 until parcel.readInt()).map { ProfilingCategory.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<LargePoiItem?> {
            return arrayOfNulls(size)
        }
    }
}
