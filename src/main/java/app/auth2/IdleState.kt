package app.auth2

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds no fields, so the parcel payload is a single constant int.
 */
object IdleState : SessionState() {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<IdleState> =
        com.mapbox.android.telemetry.v_2(26) as Parcelable.Creator<IdleState>

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
