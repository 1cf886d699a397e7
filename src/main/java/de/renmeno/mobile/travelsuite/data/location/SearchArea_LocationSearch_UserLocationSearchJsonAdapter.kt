/*
 * Converts SearchArea.LocationSearch.UserLocationSearch to and from a two-key JSON object through
 * Moshi. fromJson requires userLocation, rejecting both a JSON null and an absent key. perimeter
 * is optional, and reading it clears bit 0x2 in mask0. With perimeter present the constructor is
 * called directly; without it, the defaults constructor cached in constructorRef supplies
 * perimeter's default. toJson writes userLocation, then perimeter.
 */
package de.renmeno.mobile.travelsuite.data.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import java.lang.reflect.Constructor

class SearchArea_LocationSearch_UserLocationSearchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchArea.LocationSearch.UserLocationSearch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userLocation", "perimeter")

  private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> = moshi.adapter(SerializableLatLon::class.java, emptySet(), "userLocation")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "perimeter")

  @Volatile
  private var constructorRef: Constructor<SearchArea.LocationSearch.UserLocationSearch>? = null

  override fun fromJson(reader: JsonReader): SearchArea.LocationSearch.UserLocationSearch {
    var userLocation: SerializableLatLon? = null
    // 0 is only a placeholder; when perimeter is absent the defaults constructor discards it.
    var perimeter: Int = 0
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> userLocation = serializableLatLonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userLocation", "userLocation", reader)
        1 -> {
          // perimeter is constructor parameter index 1, hence bit 0x2; a JSON null is rejected
          // rather than defaulted.
          perimeter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perimeter", "perimeter", reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read: use the primary constructor.
    if (mask0 == 0x2.inv()) {
      return SearchArea.LocationSearch.UserLocationSearch(
          userLocation = userLocation ?: throw Util.missingProperty("userLocation", "userLocation", reader),
          perimeter = perimeter,
      )
    }
    // Otherwise the synthetic defaults constructor fills in the absent values.
    val localConstructor: Constructor<SearchArea.LocationSearch.UserLocationSearch> = this.constructorRef
        ?: SearchArea.LocationSearch.UserLocationSearch::class.java.getDeclaredConstructor(
            SerializableLatLon::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: an object holding only userLocation leaves mask0 at -1, so bit 0x2 is set and
    // perimeter gets its declared default; the arguments follow the looked-up signature of
    // location, perimeter, Int mask and null marker.
    return localConstructor.newInstance(
        userLocation ?: throw Util.missingProperty("userLocation", "userLocation", reader),
        perimeter,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchArea.LocationSearch.UserLocationSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userLocation")
    serializableLatLonAdapter.toJson(writer, value_.userLocation)
    writer.name("perimeter")
    intAdapter.toJson(writer, value_.perimeter)
    writer.endObject()
  }

  /**
   * 66 = 21 + 44 + 1 characters, the exact length built.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("SearchArea.LocationSearch.UserLocationSearch").append(
          ')')
    }
}
