/*
 * Converts AppStartCondition to and from a JSON object with the keys lastTimeStarted and
 * nrOfAppStarts. Each value is passed to an adapter obtained from the given Moshi instance.
 * Reading accepts the keys in any order and skips unknown keys. The object is built only after the
 * whole JSON object is consumed, so both keys must be present and non-null. Writing emits both
 * keys in a fixed order and rejects a null condition.
 */
package de.renmeno.mobile.travelsuite.data.condition

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate

class AppStartConditionJsonAdapter(moshi: Moshi) : JsonAdapter<AppStartCondition>() {
  /**
   * selectName returns the position of the matched name in this list, so 0 means lastTimeStarted
   * and 1 means nrOfAppStarts; reordering the names would swap the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastTimeStarted", "nrOfAppStarts")

  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      setOf(), "lastTimeStarted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      setOf(), "nrOfAppStarts")

  override fun fromJson(reader: JsonReader): AppStartCondition {
    reader.beginObject()
    var lastTimeStarted: LocalDate? = null
    var nrOfAppStarts: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it and its value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> lastTimeStarted = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastTimeStarted", "lastTimeStarted", reader)
        // If a key appears twice, the later value overwrites the earlier one.
        1 -> nrOfAppStarts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "nrOfAppStarts", "nrOfAppStarts", reader)
      }
    }
    reader.endObject()
    // Missing keys are detected only here, so {"nrOfAppStarts": 3} leaves lastTimeStarted null and
    // throws a missing-property error.
    return AppStartCondition(
        lastTimeStarted = lastTimeStarted ?: throw Util.missingProperty("lastTimeStarted", "lastTimeStarted",
            reader),
        nrOfAppStarts = nrOfAppStarts ?: throw Util.missingProperty("nrOfAppStarts", "nrOfAppStarts", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppStartCondition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastTimeStarted")
    localDateAdapter.toJson(writer, value_.lastTimeStarted)
    writer.name("nrOfAppStarts")
    intAdapter.toJson(writer, value_.nrOfAppStarts)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppStartCondition)"
}
