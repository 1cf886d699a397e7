/*
 * Represents a vehicle color with a numeric id, an optional code and a list of localizations,
 * parsed from JSON and passed between Android components as a Parcel. Its name is not a stored
 * field; it comes from the inherited string lookup with the key "name". The parcel format writes
 * the list size before the elements so the reader knows how many to read back.
 */
package de.renmeno.mobile.cardatacomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.renmeno.mobile.core.db.CouchbaseLocalization
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import shared.core.db.couchbase.model.CouchbaseModel

@JsonClass(generateAdapter = true)
@Keep
data class VehicleColor(
    val id: Int,
    val code: String?,
    @Json(name = "localizations")
    override val localizations: List<CouchbaseLocalization>
) : CouchbaseModel(), Parcelable {
    val name get() = string("name")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(code)
        out.writeInt(localizations.size)
        localizations.forEach {
            out.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleColor> = object : Parcelable.Creator<VehicleColor> {
            override fun createFromParcel(parcel: Parcel): VehicleColor {
                val id = parcel.readInt()
                val code = parcel.readString()
                val localizationSize = parcel.readInt()
                val localizations = MutableList(localizationSize) {
                    // Reads exactly the number of elements written before the list, using this
                    // class's loader to create each CouchbaseLocalization; a null element throws.
                    parcel.readParcelable<CouchbaseLocalization>(VehicleColor::class.java.classLoader)!!
                }
                return VehicleColor(id, code, localizations)
            }

            override fun newArray(size: Int) = arrayOfNulls<VehicleColor>(size)
        }
    }
}
