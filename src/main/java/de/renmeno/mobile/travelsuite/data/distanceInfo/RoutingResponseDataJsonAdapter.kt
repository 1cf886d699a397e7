/*
 * Converts RoutingResponseData to and from a JSON object with the single name "trip". The
 * TripResponse adapter is fetched from Moshi once at construction and used for that value in both
 * directions. Unknown names are skipped on read, and toJson always writes the name.
 */
package de.renmeno.mobile.travelsuite.data.distanceInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RoutingResponseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RoutingResponseData>() {
  /**
   * selectName yields 0 for "trip" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trip")

  private val nullableTripResponseAdapter: JsonAdapter<TripResponse?> =
      moshi.adapter(TripResponse::class.java, emptySet(), "trip")

  public override fun fromJson(reader: JsonReader): RoutingResponseData {
    // Stays null unless a "trip" name is read; a repeated name keeps the last value.
    var trip: TripResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trip = nullableTripResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value as the next token, so skipValue must
          // follow.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RoutingResponseData(
      trip = trip,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RoutingResponseData?) {
    // Null values throw rather than write JSON null; wrapping the adapter with nullSafe() covers
    // that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trip")
    // The name is written even when trip is null, leaving that case to the delegate adapter.
    nullableTripResponseAdapter.toJson(writer, value_.trip)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(RoutingResponseData)"
}
