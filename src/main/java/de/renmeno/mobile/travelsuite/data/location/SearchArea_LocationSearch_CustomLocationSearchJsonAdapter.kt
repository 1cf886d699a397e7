/*
 * Converts SearchArea.LocationSearch.CustomLocationSearch to and from a JSON object through Moshi,
 * using one adapter per property type. fromJson accepts the six names in any order and requires
 * searchLocation. It rejects JSON null for searchLocation and for the three primitive properties.
 * For each of includesBBox, forceMeasureDistanceFromUser and perimeter that it reads, it clears a
 * bit in mask0. If all three were read, it calls the constructor directly; otherwise it calls the
 * cached defaults constructor with the mask. toJson writes all six names in the order of options.
 */
package de.renmeno.mobile.travelsuite.data.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import java.lang.reflect.Constructor

class SearchArea_LocationSearch_CustomLocationSearchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchArea.LocationSearch.CustomLocationSearch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchLocation", "locationName", "userLocation",
      "includesBBox", "forceMeasureDistanceFromUser", "perimeter")

  private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> = moshi.adapter(SerializableLatLon::class.java, emptySet(), "searchLocation")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "locationName")
  private val nullableSerializableLatLonAdapter: JsonAdapter<SerializableLatLon?> = moshi.adapter(SerializableLatLon::class.java, emptySet(), "userLocation")
  /**
   * Shared by includesBBox and forceMeasureDistanceFromUser; a JSON null it returns is turned into
   * an error in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "includesBBox")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "perimeter")

  @Volatile
  private var constructorRef: Constructor<SearchArea.LocationSearch.CustomLocationSearch>? = null

  override fun fromJson(reader: JsonReader): SearchArea.LocationSearch.CustomLocationSearch {
    var searchLocation: SerializableLatLon? = null
    var locationName: String? = null
    var userLocation: SerializableLatLon? = null
    // false and 0 are placeholders: when a key is absent its bit stays set, and the defaults
    // constructor replaces the placeholder with the declared default.
    var includesBBox: Boolean = false
    var forceMeasureDistanceFromUser: Boolean = false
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
        0 -> searchLocation = serializableLatLonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchLocation", "searchLocation", reader)
        // locationName and userLocation have no mask bit; an absent key yields null.
        1 -> locationName = nullableStringAdapter.fromJson(reader)
        2 -> userLocation = nullableSerializableLatLonAdapter.fromJson(reader)
        3 -> {
          includesBBox = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includesBBox", "includesBBox", reader)
          // Bits follow constructor parameter positions: includesBBox is index 3 (0x8),
          // forceMeasureDistanceFromUser is index 4 (0x10), and perimeter is index 5 (0x20).
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          forceMeasureDistanceFromUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forceMeasureDistanceFromUser", "forceMeasureDistanceFromUser", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          perimeter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perimeter", "perimeter", reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was read: use the primary constructor.
    if (mask0 == 0x38.inv()) {
      return SearchArea.LocationSearch.CustomLocationSearch(
          searchLocation = searchLocation ?: throw Util.missingProperty("searchLocation", "searchLocation", reader),
          locationName = locationName,
          userLocation = userLocation,
          includesBBox = includesBBox,
          forceMeasureDistanceFromUser = forceMeasureDistanceFromUser,
          perimeter = perimeter,
      )
    }
    // Otherwise the synthetic defaults constructor fills in the absent values.
    val localConstructor: Constructor<SearchArea.LocationSearch.CustomLocationSearch> = this.constructorRef
        ?: SearchArea.LocationSearch.CustomLocationSearch::class.java.getDeclaredConstructor(
            SerializableLatLon::class.java, String::class.java, SerializableLatLon::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: with includesBBox and perimeter present but forceMeasureDistanceFromUser absent,
    // mask0 is ~0x28 and bit 0x10 stays set, so the placeholder false is replaced by that
    // property's default. The arguments match the looked-up signature: the six properties, then
    // the Int mask, then null for the marker.
    return localConstructor.newInstance(
        searchLocation ?: throw Util.missingProperty("searchLocation", "searchLocation", reader),
        locationName,
        userLocation,
        includesBBox,
        forceMeasureDistanceFromUser,
        perimeter,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchArea.LocationSearch.CustomLocationSearch?) {
    // Only non-null values are written; callers needing null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchLocation")
    serializableLatLonAdapter.toJson(writer, value_.searchLocation)
    writer.name("locationName")
    nullableStringAdapter.toJson(writer, value_.locationName)
    writer.name("userLocation")
    nullableSerializableLatLonAdapter.toJson(writer, value_.userLocation)
    writer.name("includesBBox")
    booleanAdapter.toJson(writer, value_.includesBBox)
    writer.name("forceMeasureDistanceFromUser")
    booleanAdapter.toJson(writer, value_.forceMeasureDistanceFromUser)
    writer.name("perimeter")
    intAdapter.toJson(writer, value_.perimeter)
    writer.endObject()
  }

  /**
   * 68 = 21 + 46 + 1, the exact length of the resulting text.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("SearchArea.LocationSearch.CustomLocationSearch").append(
          ')')
    }
}
