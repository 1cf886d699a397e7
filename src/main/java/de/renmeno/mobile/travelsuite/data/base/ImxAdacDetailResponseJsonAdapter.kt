/*
 * Reads and writes ImxAdacDetailResponse as a JSON object with a single "Addressbase" key. The
 * constructor takes exactly one type argument, and Moshi resolves it into the adapter used for the
 * payload. fromJson skips every other key and fails if the payload is null or absent. toJson emits
 * only that key and refuses a null response.
 */
package de.renmeno.mobile.travelsuite.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import kotlin.collections.emptySet

public class ImxAdacDetailResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ImxAdacDetailResponse<T>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Addressbase")

  private val tNullableAnyAdapter: JsonAdapter<T> = run {
    // Exactly one type argument must be supplied to match T, and a mismatch fails when the adapter
    // is constructed.
    if (types.size != 1) {
      throw IllegalArgumentException("TypeVariable mismatch: Expecting ${1}" +
            " type for generic type variables [${"T"}], but received ${types.size}")
    }
    val tTypeVar = types[0]
    moshi.adapter(tTypeVar, emptySet(), "poiDetail")
  }

  public override fun fromJson(reader: JsonReader): ImxAdacDetailResponse<T> {
    reader.beginObject()
    var poiDetail: T? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> poiDetail = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poiDetail",
            "Addressbase", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "Addressbase" never appeared, poiDetail is still null here and a missing-property error
    // is thrown.
    return ImxAdacDetailResponse<T>(
        poiDetail = poiDetail ?: throw Util.missingProperty("poiDetail", "Addressbase", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ImxAdacDetailResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Addressbase")
    tNullableAnyAdapter.toJson(writer, value_.poiDetail)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ImxAdacDetailResponse").append(')') }
}
