/*
 * Converts SummaryResponse to and from a JSON object with the names "time" and "length". Adapters
 * for boxed Int and Double are fetched from Moshi once at construction. Reading fills a local
 * variable for each index, skips unknown names and then builds the result. Writing emits both
 * names in a fixed order, time first.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SummaryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SummaryResponse>() {
  /**
   * Index order matters: 0 maps to "time" and 1 to "length" in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time", "length")

  /**
   * javaObjectType selects the boxed Integer class rather than primitive int, matching the
   * nullable Int field.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "time")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "length")

  public override fun fromJson(reader: JsonReader): SummaryResponse {
    // Both locals stay null when their names are absent, so {} yields SummaryResponse(null, null).
    var time: Int? = null
    var length: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> time = nullableIntAdapter.fromJson(reader)
        1 -> length = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value of an unknown name, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SummaryResponse(
      time = time,
      length = length,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SummaryResponse?) {
    // A null value throws; callers needing JSON null must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    nullableIntAdapter.toJson(writer, value_.time)
    writer.name("length")
    // length is written second, and its name appears even when its value is null.
    nullableDoubleAdapter.toJson(writer, value_.length)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(SummaryResponse)"
}
