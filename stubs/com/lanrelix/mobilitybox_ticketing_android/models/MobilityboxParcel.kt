/* Stand-in part of the ticket vendor SDK: its models travel in Bundles as their JSON text. */
package com.lanrelix.mobilitybox_ticketing_android.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** Writes the model as JSON; [jsonCreator] reads it back. */
abstract class MobilityboxParcelable : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0
}

internal inline fun <reified T> jsonCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = Gson().fromJson(parcel.readString(), T::class.java)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls<T>(size)
}
