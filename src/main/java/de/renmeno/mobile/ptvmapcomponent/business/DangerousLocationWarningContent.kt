/*
 * Carries the localizations of a dangerous-location warning and makes them Parcelable by hand.
 * writeToParcel writes the list size, then each element. CREATOR reads the size back, then that
 * many elements in the same order, so both sides must change together.
 */
package de.renmeno.mobile.ptvmapcomponent.business

import android.os.Parcel
import android.os.Parcelable
import shared.core.db.couchbase.model.CouchbaseModel
import de.renmeno.mobile.core.db.CouchbaseLocalization
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DangerousLocationWarningContent(
  @Json(name = "localizations")
  override val localizations: List<CouchbaseLocalization>
) : CouchbaseModel(), Parcelable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(localizations.size)
    localizations.forEach { out.writeParcelable(it, flags) }
  }
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DangerousLocationWarningContent> {
      override fun newArray(count: Int): Array<DangerousLocationWarningContent?> = arrayOfNulls(count)
      override fun createFromParcel(parcel: Parcel): DangerousLocationWarningContent {
        // An empty list writes size 0, so no elements are read and an empty list results.
        val size = parcel.readInt()
        return DangerousLocationWarningContent(ArrayList<CouchbaseLocalization>(size).apply {
          repeat(size) {
            add(parcel.readParcelable(DangerousLocationWarningContent::class.java.classLoader))
          }
        })
      }
    }
  }
}
