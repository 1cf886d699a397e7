/*
 * Converts CouchbaseLocalization to and from a JSON object with the properties locale and
 * translations, passing each property to an adapter obtained from the Moshi instance. Reading
 * fills nullable locals as names arrive, in any order, and builds the object only after the object
 * closes with both present. Writing emits locale first and then translations.
 */
package de.renmeno.mobile.core.db

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class CouchbaseLocalizationJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseLocalization>() {
  private val options: JsonReaderOptions = JsonReaderOptions.of("locale", "translations")

  private val localeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "locale")

  /**
   * Built for List<CouchbaseTranslation>, so Moshi supplies the adapter that parses each element.
   */
  private val translationsAdapter: JsonAdapter<List<CouchbaseTranslation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CouchbaseTranslation::class.java), emptySet(), "translations")

  override fun fromJson(reader: JsonReader): CouchbaseLocalization {
    var locale: String? = null
    var translations: List<CouchbaseTranslation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for locale, 1 for translations, or -1 for any other name. For
      // {"locale":"de","extra":1,"translations":[]} the middle pair is skipped. A repeated name
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> locale = localeAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("locale", "locale", reader)
        1 -> translations = translationsAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("translations", "translations", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent property throws here, while an explicit JSON null has already thrown inside the
    // loop.
    return CouchbaseLocalization(
        locale = locale ?: throw JsonUtil.missingProperty("locale", "locale", reader),
        translations = translations ?: throw JsonUtil.missingProperty("translations",
            "translations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CouchbaseLocalization?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locale")
    localeAdapter.toJson(writer, value.locale)
    writer.name("translations")
    translationsAdapter.toJson(writer, value.translations)
    writer.endObject()
  }

  /**
   * The capacity 43 is exactly the length of GeneratedJsonAdapter(CouchbaseLocalization).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CouchbaseLocalization").append(')') }
}
