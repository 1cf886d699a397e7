/*
 * Converts CountryCacheEntry to and from JSON, passing each field to an adapter resolved once from
 * the given Moshi. Both fields are required, so fromJson fails rather than building a partial
 * entry. toJson writes countryInfo and then instant.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class CountryCacheEntryJsonAdapter(moshi: Moshi) : JsonAdapter<CountryCacheEntry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryInfo", "instant")

  private val simpleCountryInfoAdapter: JsonAdapter<SimpleCountryInfo> =
      moshi.adapter(SimpleCountryInfo::class.java, emptySet(), "countryInfo")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "instant")

  override fun fromJson(reader: JsonReader): CountryCacheEntry {
    var countryInfo: SimpleCountryInfo? = null
    var instant: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 for any other key. A repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here at once and names the field, rather than being treated
        // like a missing key.
        0 -> countryInfo = simpleCountryInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryInfo",
            "countryInfo", reader)
        1 -> instant = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instant",
            "instant", reader)
      }
    }
    reader.endObject()
    // A key that is absent from the object leaves its local variable null, which throws
    // missingProperty here after the whole object has been consumed.
    return CountryCacheEntry(
        countryInfo = countryInfo ?: throw Util.missingProperty("countryInfo", "countryInfo",
            reader),
        instant = instant ?: throw Util.missingProperty("instant", "instant", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CountryCacheEntry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryInfo")
    simpleCountryInfoAdapter.toJson(writer, value_.countryInfo)
    writer.name("instant")
    instantAdapter.toJson(writer, value_.instant)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CountryCacheEntry").append(')') }
}
