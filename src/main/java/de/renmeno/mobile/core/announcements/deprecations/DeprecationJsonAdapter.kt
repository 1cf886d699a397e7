/*
 * Reads and writes Deprecation as a JSON object by hand, handing each field to a Moshi adapter
 * built once in the constructor. fromJson matches names against a fixed option list and gathers
 * values into local nullable variables. It builds the object only after the whole JSON object is
 * read, so fields may come in any order and a repeated key keeps its last value. toJson writes all
 * five fields in a fixed order.
 */
package de.renmeno.mobile.core.announcements.deprecations

import app.model.StorageMode
import com.squareup.moshi.Types
import de.renmeno.mobile.core.db.CouchbaseLocalization
import de.renmeno.mobile.core.moshi.IsoInstant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class DeprecationJsonAdapter(moshi: Moshi) : JsonAdapter<Deprecation>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the branches of fromJson.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "from",
      "app",
      "min_supported_ver_android",
      "type",
      "localizations"
    )

  /**
   * The IsoInstant qualifier makes Moshi pick the adapter registered for that annotation rather
   * than a plain Instant adapter.
   */
  private val instantAdapter: JsonAdapter<Instant> =
    moshi.adapter(Instant::class.java, setOf(IsoInstant()), "from")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "app")

  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "minimalSupportedVersionAndroid")

  private val typeAdapter: JsonAdapter<StorageMode> =
    moshi.adapter(StorageMode::class.java, emptySet(), "type")

  private val listAdapter: JsonAdapter<List<CouchbaseLocalization>?> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        CouchbaseLocalization::class.java
      ), emptySet(), "parsedLocalizations"
    )

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("Deprecation").append(')')
  }

  override fun fromJson(reader: JsonReader): Deprecation {
    var from: Instant? = null
    var app: String? = null
    var minimalSupportedVersionAndroid: Long? = null
    var type: StorageMode? = null
    var localizations: List<CouchbaseLocalization>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          from = instantAdapter.fromJson(reader)
          // An explicit null for a required field fails here, while an absent field fails only
          // after the object ends.
          if (from == null) {
            throw Util.unexpectedNull("from", "from", reader)
          }
        }

        1 -> {
          app = stringAdapter.fromJson(reader)
          if (app == null) {
            throw Util.unexpectedNull("app", "app", reader)
          }
        }

        2 -> {
          minimalSupportedVersionAndroid = longAdapter.fromJson(reader)
          if (minimalSupportedVersionAndroid == null) {
            throw Util.unexpectedNull(
              "minimalSupportedVersionAndroid",
              "min_supported_ver_android",
              reader
            )
          }
        }

        3 -> {
          type = typeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }

        // localizations may be absent or null. Either case leaves it null, which Deprecation turns
        // into an empty list.
        4 -> {
          localizations = listAdapter.fromJson(reader)
        }

      }
    }
    reader.endObject()
    return Deprecation(
      from = from ?: throw Util.missingProperty("from", "from", reader),
      app = app ?: throw Util.missingProperty("app", "app", reader),
      minimalSupportedVersionAndroid = minimalSupportedVersionAndroid
        ?: throw Util.missingProperty("minimalSupportedVersionAndroid", "min_supported_ver_android", reader),
      type = type ?: throw Util.missingProperty("type", "type", reader),
      parsedLocalizations = localizations
    )
  }

  override fun toJson(writer: JsonWriter, value_: Deprecation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    instantAdapter.toJson(writer, value_.from)
    writer.name("app")
    stringAdapter.toJson(writer, value_.app)
    writer.name("min_supported_ver_android")
    longAdapter.toJson(writer, value_.minimalSupportedVersionAndroid)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("localizations")
    // A null localizations value is handed to the list adapter rather than being left out here.
    listAdapter.toJson(writer, value_.parsedLocalizations)
    writer.endObject()
  }
}
