/*
 * Converts a geocoding response JSON object to and from GeocodingService.GeocodingResponse with
 * Moshi. fromJson matches each key against the options list and reads its value through a per-type
 * adapter. It records in a bitmask which of the defaultable fields, type and query, were present,
 * while features must be present and non-null. toJson writes the three keys back in a fixed order.
 * When defaults are needed, fromJson uses a reflective constructor that is looked up once and
 * cached in a volatile field shared by every call.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeocodingService_GeocodingResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<GeocodingService.GeocodingResponse>() {
  /**
   * selectName returns a key's position in this list, so this order must match the branch numbers
   * in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("type", "query", "features")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "type")

  // Types.newParameterizedType builds the parameterized List type
  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "query",
    )

  private val listOfMapBoxFeatureAdapter: JsonAdapter<List<GeocodingService.MapBoxFeature>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, GeocodingService.MapBoxFeature::class.java),
      emptySet(),
      "features",
    )

  /**
   * Filled by the first fromJson that lacks type or query; volatile so other threads see the
   * cached value, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructor: Constructor<GeocodingService.GeocodingResponse>? = null

  override fun fromJson(reader: JsonReader): GeocodingService.GeocodingResponse {
    var type: String? = null
    var query: List<String>? = null
    var features: List<GeocodingService.MapBoxFeature>? = null
    // Every bit starts set and is cleared when its key is read: bit 0 for type, bit 1 for query.
    // features has no bit because it has no default and is checked on its own.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // An explicit JSON null still clears the bit, so null is passed as the argument instead
          // of the declared default.
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }

        1 -> {
          query = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }

        2 -> {
          // A null features value fails at once with an error naming the key and the reader's
          // path.
          features =
            listOfMapBoxFeatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "features",
              "features",
              reader,
            )
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so every argument is known and the plain
    // constructor runs without reflection.
    if (mask0 == 0xfffffffc.toInt()) {
      val localFeatures =
        features ?: throw Util.missingProperty("features", "features", reader)
      return GeocodingService.GeocodingResponse(type, query, localFeatures)
    } else {
      // Kotlin's defaults constructor takes the arguments plus the bitmask and a marker, and a set
      // bit makes that parameter take its default. For example, JSON with only type and features
      // gives mask0 = 0xfffffffe, so query gets its default.
      val localConstructor: Constructor<GeocodingService.GeocodingResponse> =
        this.constructor ?: GeocodingService.GeocodingResponse::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          )
          .also { this.constructor = it }
      val localFeatures: List<GeocodingService.MapBoxFeature> =
        features ?: throw Util.missingProperty("features", "features", reader)
      return localConstructor.newInstance(type, query, localFeatures, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: GeocodingService.GeocodingResponse?) {
    // Null is rejected here; callers wrap the adapter with nullSafe() to write nulls.
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("query")
    listOfStringAdapter.toJson(writer, value.query)
    writer.name("features")
    listOfMapBoxFeatureAdapter.toJson(writer, value.features)
    writer.endObject()
  }

  /**
   * Capacity 56 is the exact length: 21 characters of prefix, 34 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("GeocodingService.GeocodingResponse").append(')')
  }
}
