/*
 * Reads and writes SupportedCountry objects with the keys APICountryCode, ISO2 and localizations.
 * One string adapter serves both code fields and a list adapter handles localizations. fromJson
 * keeps each value in a local while scanning names, then builds the object. toJson writes all
 * three keys in a fixed order.
 */
package de.renmeno.mobile.ptvmapcomponent.business

import de.renmeno.mobile.core.db.CouchbaseLocalization
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SupportedCountryJsonAdapter(moshi: Moshi) : JsonAdapter<SupportedCountry>() {
  /**
   * selectName returns indices 0, 1 and 2 in this order, and they drive the when branches; other
   * names give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("APICountryCode", "ISO2",
      "localizations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adacInternalCode")

  private val listAdapter: JsonAdapter<List<CouchbaseLocalization>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java),
      emptySet(), "localizations")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SupportedCountry").append(')') }

  override fun fromJson(reader: JsonReader): SupportedCountry {
    var adacInternalCode: String? = null
    var iso2: String? = null
    var localizations: List<CouchbaseLocalization>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Neither code is checked for null, so a null result or an absent key leaves the field
        // null.
        0 -> adacInternalCode = stringAdapter.fromJson(reader)
        1 -> iso2 = stringAdapter.fromJson(reader)
        2 -> {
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
    // Only localizations is required. If its key never appeared, building fails with a
    // missing-property error rather than yielding an empty list.
    return SupportedCountry(
        adacInternalCode = adacInternalCode,
        iso2 = iso2,
        localizations = localizations ?: throw Util.missingProperty("localizations",
            "localizations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportedCountry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("APICountryCode")
    stringAdapter.toJson(writer, value_.adacInternalCode)
    writer.name("ISO2")
    stringAdapter.toJson(writer, value_.iso2)
    writer.name("localizations")
    listAdapter.toJson(writer, value_.localizations)
    writer.endObject()
  }
}
