/*
 * A Parcelable singleton session state. Writing stores a single int, and reading consumes that int
 * and returns this same object, so reference comparisons still hold after parceling.
 */
package app.auth2

import android.os.Parcel
import android.os.Parcelable

object IdleState : SessionState() {
    @JvmField
    val CREATOR: Parcelable.Creator<IdleState> = object : Parcelable.Creator<IdleState> {
        override fun createFromParcel(parcel: Parcel): IdleState {
            parcel.readInt()
            return IdleState
        }

        override fun newArray(size: Int): Array<IdleState?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
