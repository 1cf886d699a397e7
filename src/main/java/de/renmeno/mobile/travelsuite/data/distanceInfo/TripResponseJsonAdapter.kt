/*
 * Converts TripResponse to and from a JSON object with the single name "summary". The
 * SummaryResponse adapter is fetched from Moshi once at construction, so reading one trip nests
 * into SummaryResponseJsonAdapter. Unknown names are skipped on read.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TripResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TripResponse>() {
  /**
   * selectName yields 0 for "summary" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("summary")

  private val nullableSummaryResponseAdapter: JsonAdapter<SummaryResponse?> =
      moshi.adapter(SummaryResponse::class.java, emptySet(), "summary")

  public override fun fromJson(reader: JsonReader): TripResponse {
    // Stays null when "summary" is missing; a repeated name keeps the last value.
    var summary: SummaryResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> summary = nullableSummaryResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue follows skipName so the unknown key's value is consumed too.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TripResponse(
      summary = summary,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TripResponse?) {
    // A null value throws here instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("summary")
    // The name is written even when summary is null, leaving that case to the delegate adapter.
    nullableSummaryResponseAdapter.toJson(writer, value_.summary)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(TripResponse)"
}
