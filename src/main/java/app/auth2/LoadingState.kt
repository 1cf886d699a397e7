/*
 * A Parcelable singleton for the loading session state. The parcel carries one int marker, which
 * createFromParcel reads and discards before returning the single LoadingState instance.
 */
package app.auth2

import android.os.Parcel
import android.os.Parcelable

object LoadingState : SessionState() {
    @JvmField
    val CREATOR: Parcelable.Creator<LoadingState> = object : Parcelable.Creator<LoadingState> {
        override fun createFromParcel(parcel: Parcel): LoadingState {
            parcel.readInt()
            return LoadingState
        }

        override fun newArray(size: Int): Array<LoadingState?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
