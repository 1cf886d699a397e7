package app.auth2

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds no fields, so the parcel payload is a single constant int.
 */
object LoadingState : SessionState() {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<LoadingState> =
        com.mapbox.android.telemetry.v_2(25) as Parcelable.Creator<LoadingState>

    override fun describeContents() = 0

    /**
     * Writes only a constant int; a singleton has no state to save.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
