/*
 * Reads and writes DangerousLocationWarningContent as a JSON object with one key, localizations,
 * and hands the list itself to a Moshi list adapter for CouchbaseLocalization. fromJson collects
 * the value while scanning names and skips unknown keys, then builds the object. toJson writes the
 * single key back.
 */
package de.renmeno.mobile.ptvmapcomponent.business

import de.renmeno.mobile.core.db.CouchbaseLocalization
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DangerousLocationWarningContentJsonAdapter(moshi: Moshi) :
    JsonAdapter<DangerousLocationWarningContent>() {
  /**
   * selectName returns 0 for localizations and -1 for any other name, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("localizations")

  private val listAdapter: JsonAdapter<List<CouchbaseLocalization>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java),
      emptySet(), "localizations")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("DangerousLocationWarningContent").append(')') }

  override fun fromJson(reader: JsonReader): DangerousLocationWarningContent {
    var localizations: List<CouchbaseLocalization>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here; if the key repeats, the last value wins.
          localizations = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localizations",
              "localizations", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here with no localizations value means the object lacked the key, which is reported
    // as a missing property.
    return DangerousLocationWarningContent(
        localizations = localizations ?: throw Util.missingProperty("localizations",
            "localizations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DangerousLocationWarningContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localizations")
    listAdapter.toJson(writer, value_.localizations)
    writer.endObject()
  }
}
