/*
 * Converts SearchArea.BBoxSearch to and from a JSON object through Moshi, using property adapters
 * obtained once from the Moshi instance. fromJson accepts the five names in any order. It rejects
 * a JSON null or an absent key for bbox and searchLocation, and records in mask0 whether
 * locationName appeared. That mask decides between calling the constructor directly and calling
 * the defaults constructor, which is looked up once and kept in constructorRef. toJson writes the
 * same five names in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.shared.data.location.SerializableLatLon
import de.renmeno.mobile.travelsuite.data.geocoding.BoundingBox
import java.lang.reflect.Constructor

class SearchArea_BBoxSearchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchArea.BBoxSearch>() {
  /**
   * The position in this list is what selectName returns, so the branches in fromJson must keep
   * the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bbox", "userLocation", "searchLocation",
      "locationName", "countryName")

  private val boundingBoxAdapter: JsonAdapter<BoundingBox> = moshi.adapter(BoundingBox::class.java, emptySet(), "bbox")
  private val nullableSerializableLatLonAdapter: JsonAdapter<SerializableLatLon?> = moshi.adapter(SerializableLatLon::class.java, emptySet(), "userLocation")
  /**
   * This is the same underlying adapter as nullableSerializableLatLonAdapter; non-null is enforced
   * by the throws in fromJson, not by the adapter.
   */
  private val serializableLatLonAdapter: JsonAdapter<SerializableLatLon> = moshi.adapter(SerializableLatLon::class.java, emptySet(), "searchLocation")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "locationName")

  @Volatile
  private var constructorRef: Constructor<SearchArea.BBoxSearch>? = null

  override fun fromJson(reader: JsonReader): SearchArea.BBoxSearch {
    var bbox: BoundingBox? = null
    var userLocation: SerializableLatLon? = null
    var searchLocation: SerializableLatLon? = null
    var locationName: String? = null
    var countryName: String? = null
    // Starts with all bits set; a bit still set when the defaults constructor is called makes that
    // parameter take its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here fails immediately, while a missing key is only caught after endObject.
        0 -> bbox = boundingBoxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bbox", "bbox", reader)
        1 -> userLocation = nullableSerializableLatLonAdapter.fromJson(reader)
        2 -> searchLocation = serializableLatLonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchLocation", "searchLocation", reader)
        3 -> {
          locationName = nullableStringAdapter.fromJson(reader)
          // locationName is constructor parameter index 3, hence bit 0x8; clearing it marks the
          // value as supplied even when the value read is null.
          mask0 = mask0 and 0x8.inv()
        }
        // countryName has no mask bit, so an absent key simply passes null.
        4 -> countryName = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Every property with a default value was read: use the primary constructor.
    if (mask0 == 0x8.inv()) {
      return SearchArea.BBoxSearch(
          bbox = bbox ?: throw Util.missingProperty("bbox", "bbox", reader),
          userLocation = userLocation,
          searchLocation = searchLocation ?: throw Util.missingProperty("searchLocation", "searchLocation", reader),
          locationName = locationName,
          countryName = countryName,
      )
    }
    // Otherwise the synthetic defaults constructor fills in the absent values.
    val localConstructor: Constructor<SearchArea.BBoxSearch> = this.constructorRef
        ?: SearchArea.BBoxSearch::class.java.getDeclaredConstructor(BoundingBox::class.java,
            SerializableLatLon::class.java, SerializableLatLon::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Example: with bbox and searchLocation present but no locationName key, mask0 stays -1, bit
    // 0x8 is still set, and locationName gets its declared default; the trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(
        bbox ?: throw Util.missingProperty("bbox", "bbox", reader),
        userLocation,
        searchLocation ?: throw Util.missingProperty("searchLocation", "searchLocation", reader),
        locationName,
        countryName,
        mask0,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchArea.BBoxSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bbox")
    boundingBoxAdapter.toJson(writer, value_.bbox)
    writer.name("userLocation")
    nullableSerializableLatLonAdapter.toJson(writer, value_.userLocation)
    writer.name("searchLocation")
    serializableLatLonAdapter.toJson(writer, value_.searchLocation)
    writer.name("locationName")
    nullableStringAdapter.toJson(writer, value_.locationName)
    writer.name("countryName")
    nullableStringAdapter.toJson(writer, value_.countryName)
    writer.endObject()
  }

  /**
   * Capacity 43 is exactly the length built: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SearchArea.BBoxSearch").append(')')
    }
}
