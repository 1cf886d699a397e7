/*
 * Reads and writes ImxSearchResponse as an object whose single "response" key holds an
 * ImxSearchResponseField. Moshi builds the nested adapter from ImxSearchResponseField
 * parameterised with the one supplied type argument. Through that, the nested field adapter and
 * then the element adapter for docs both resolve from T.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

public class ImxSearchResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ImxSearchResponse<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("response")

  private val imxSearchResponseFieldOfTNullableAnyAdapter: JsonAdapter<ImxSearchResponseField<T>> =
      run {
    // The type argument count is checked before the nested adapter is requested, so a wrong count
    // fails at construction.
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting ${1}" +
            " type for generic type variables [${"T"}], but received ${types.size}")
    }
    val tTypeVar = types[0]
    moshi.adapter(Types.newParameterizedType(ImxSearchResponseField::class.java, tTypeVar), emptySet(),
        "response")
  }

  public override fun fromJson(reader: JsonReader): ImxSearchResponse<T> {
    reader.beginObject()
    var response: ImxSearchResponseField<T>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value throws here, while an absent key is caught after endObject when response is
        // still null.
        0 -> response = imxSearchResponseFieldOfTNullableAnyAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("response", "response", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ImxSearchResponse<T>(
        response = response ?: throw Util.missingProperty("response", "response", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImxSearchResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The nested object is written through the field adapter, which emits its four keys.
    writer.name("response")
    imxSearchResponseFieldOfTNullableAnyAdapter.toJson(writer, value_.response)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ImxSearchResponse").append(')') }
}
