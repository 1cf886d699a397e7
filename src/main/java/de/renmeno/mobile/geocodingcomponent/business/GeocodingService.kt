/*
 * Declares a Retrofit GET call for geocoding and the Moshi-generated classes its JSON response
 * decodes into. The response nests as GeocodingResponse, then its features, then each feature's
 * context items and properties. Properties is also Parcelable, writing its fields by hand. Its
 * CREATOR must read those fields back in exactly the order writeToParcel writes them.
 */
package de.renmeno.mobile.geocodingcomponent.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single

/**
 * Interface which defines the geocoding call to the MapBox API
 */
interface GeocodingService {

  /**
   * These two headers are sent with every geocode request. They declare JSON for both the request
   * body and the expected response.
   */
  @Headers(
      "Content-Type: application/json; charset=utf-8",
      "Accept: application/json"
  )
  @GET
  fun geocode(
      @Url url: String,
      @Query("apikey") apiKey: String?,
      @Query("query") query: String?,
      @Query("types") types: String?,
      @Query("limit") maxSearchResults: Int?,
      @Query("fullGeometry") fullGeometry: Boolean?,
      @Query("language") language: String?,
      @Query("preferredContextLanguage") preferredContextLanguage: String?,
      @Query("proximity") proximity: String?
  ): Single<GeocodingResponse>

  /**
   * Root object GeocodingResponse which belongs to structure
   */
  @Keep
  @JsonClass(generateAdapter = true)
  data class GeocodingResponse(
      val type: String? = null,
      val query: List<String>? = null,
      val features: List<MapBoxFeature>
  )

  /**
   * Feature object which belongs to GeocodingResponse
   */
  @JsonClass(generateAdapter = true)
  @Keep
  data class MapBoxFeature(
      val id: String? = null,
      @Json(name = "place_type") val placeType: List<String>? = null,
      @Json(name = "place_name") val placeName: String? = null,
      @Json(name = "matching_place_name") val matchingPlaceName: String? = null,
      /**
       * AddressInfo is a list of context items with id, text and country code
       */
      @Json(name = "context") val addressInfoList: List<AddressInfoItem>? = null,
      @Json(name = "text") val name: String? = null,
      @Json(name = "matching_text") val matchingName: String? = null,
      @Json(name = "accuracy") val accuracy: String? = null,
      val address: String? = null, // Duplicate of properties field, just outside properties field.
      @Json(name = "center") val mapBoxCenter: List<Double>? = null,
      @Json(name = "bbox") val mapBbox: List<Double>? = null,
      val properties: Properties? = null,
      val category: String? = null // Duplicate of properties field, just outside properties field.
  )

  /**
   * AddressInfo Item which belongs to structure
   */
  @Keep
  @JsonClass(generateAdapter = true)
  data class AddressInfoItem(
      val id: String? = null,
      val text: String? = null,
      @Json(name = "country_code") val countryCode: String? = null
  )


  /**
   * Properties object which belongs to feature
   */
  @JsonClass(generateAdapter = true)
  @Keep
  data class Properties(
      @Json(name = "imx:0:id") val imxId: Int? = null,
      val address: String? = null,
      val category: String? = null,
      val accuracy: String? = null,
      @Json(name = "imx:0:deliverychannel_ids") val deliveryChannelIds: String? = null,
      @Json(name = "imx:0:productline_ids") val productLineIds: String? = null,
      @Json(name = "class") val clazz: String? = null,
      @Json(name = "subclass") val subclass: String? = null,
      val maki: String? = null,
      val landmark: String? = null,
      val wikidata: String? = null,
      @Json(name = "short_code") val shortCode: String? = null,
      @Json(name = "country_code") val countryCode: String? = null,
      @Json(name = "standalone") val isStandalone: Boolean? = null

  ) : Parcelable {
    // Returns 0 because the parcel holds only primitives and strings, never file descriptors.
    override fun describeContents(): Int {
      return 0
    }

    // The write order here is the contract with createFromParcel, so any added, removed or
    // reordered field must change both places in step. Parcel has no null form for Int or Boolean,
    // so those values get a presence flag first. Strings go through writeString, which stores null
    // itself.
    override fun writeToParcel(out: Parcel, flags: Int) {
      // For example, imxId = 42 writes 1 and then 42, while null writes a single 0. On reading,
      // that 0 makes the reader skip the second readInt.
      if (imxId == null) {
        out.writeInt(0)
      } else {
        out.writeInt(1)
        out.writeInt(imxId)
      }
      out.writeString(address)
      out.writeString(category)
      out.writeString(accuracy)
      out.writeString(deliveryChannelIds)
      out.writeString(productLineIds)
      out.writeString(clazz)
      out.writeString(subclass)
      out.writeString(maki)
      out.writeString(landmark)
      out.writeString(wikidata)
      out.writeString(shortCode)
      out.writeString(countryCode)
      // The Boolean is written as a presence flag followed by 1 or 0. So true writes 1,1, false
      // writes 1,0 and null writes only 0. The reader turns the second int back into a Boolean by
      // testing it against 0.
      if (isStandalone == null) {
        out.writeInt(0)
      } else {
        out.writeInt(1)
        out.writeInt(if (isStandalone) 1 else 0)
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Properties> = object : Parcelable.Creator<Properties> {
        // Reads the fields in the order written by writeToParcel; nullable values carry a presence flag
        override fun createFromParcel(source: Parcel): Properties = Properties(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0
        )
        // Returns an array of the requested size holding only nulls, which the Parcelable
        // framework fills when reading typed arrays.
        override fun newArray(size: Int): Array<Properties?> = arrayOfNulls(size)
      }
    }
  }
}
