/*
 * Carries two boolean flags, offline and cached, and lets them travel in a Parcel, with NONE and
 * DOWNLOADABLE as ready-made instances.
 */
package content

import android.os.Parcel
import android.os.Parcelable

class ContentFlags(
        val offline: Boolean,
        val cached: Boolean
) : Parcelable {

    /**
     * Each flag is written as an int, 1 for true and 0 for false, offline first; CREATOR must read
     * them back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (offline) 1 else 0)
        out.writeInt(if (cached) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val NONE = ContentFlags(false, false)

        @JvmField
        val DOWNLOADABLE = ContentFlags(false, true)

        @JvmField
        val CREATOR: Parcelable.Creator<ContentFlags> = object : Parcelable.Creator<ContentFlags> {

            override fun createFromParcel(source: Parcel) = ContentFlags(
                    source.readInt() == 1,
                    source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<ContentFlags>(size)
        }
    }
}
