/*
 * Maps TimeIntervalDefinition to and from a JSON object with the keys day, timeFrom and timeTo.
 * Parsing collects each key into a local variable and skips unknown keys, then builds the result
 * only after endObject. Of the three values, only day is required. Writing emits the three keys in
 * a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.poi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalTime

class TimeIntervalDefinitionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimeIntervalDefinition>() {
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("day", "timeFrom", "timeTo")

  @JvmField
  val dayDefinitionAdapter: JsonAdapter<DayDefinition> =
      moshi.adapter(DayDefinition::class.java, emptySet(), "day")

  /**
   * One adapter serves both timeFrom and timeTo; how a LocalTime is read and written depends on
   * the adapter registered with the Moshi instance passed in.
   */
  @JvmField
  val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
      moshi.adapter(LocalTime::class.java, emptySet(), "timeFrom")

  override fun fromJson(reader: JsonReader): TimeIntervalDefinition {
    reader.beginObject()
    var day: DayDefinition? = null
    var timeFrom: LocalTime? = null
    var timeTo: LocalTime? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null for day throws unexpectedNull here, while a missing day throws
        // missingProperty after the loop.
        0 -> day = dayDefinitionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day",
            reader)
        1 -> timeFrom = nullableLocalTimeAdapter.fromJson(reader)
        2 -> timeTo = nullableLocalTimeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TimeIntervalDefinition(
        day = day ?: throw Util.missingProperty("day", "day", reader),
        timeFrom = timeFrom,
        timeTo = timeTo
    )
  }

  /**
   * A null value_ is rejected; callers that want null output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TimeIntervalDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    dayDefinitionAdapter.toJson(writer, value_.day)
    writer.name("timeFrom")
    nullableLocalTimeAdapter.toJson(writer, value_.timeFrom)
    writer.name("timeTo")
    nullableLocalTimeAdapter.toJson(writer, value_.timeTo)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TimeIntervalDefinition").append(')')
     }
}
