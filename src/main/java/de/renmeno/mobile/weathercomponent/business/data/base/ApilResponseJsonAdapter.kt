/*
 * Reads and writes ApilResponse objects with Moshi, mapping the JSON keys Data, Success and
 * Messages to the three constructor properties. The single type argument T chosen for the payload
 * selects the adapter used for Data, while Success and Messages use fixed Boolean and List<String>
 * adapters. fromJson accepts the keys in any order and builds the object only after the whole JSON
 * object has been consumed.
 */
package de.renmeno.mobile.weathercomponent.business.data.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

@Suppress("unused")
class ApilResponseJsonAdapter<T : Any?>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ApilResponse<T>>() {
  init {
    // Moshi passes one Type per generic parameter, and ApilResponse has exactly one, T.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * The key order here fixes the indices that selectName returns: 0 for Data, 1 for Success and 2
   * for Messages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Data", "Success", "Messages")

  private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
      moshi.adapter(types[0], emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "success")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "messages")

  override fun toString(): String = "GeneratedJsonAdapter(ApilResponse)"

  override fun fromJson(reader: JsonReader): ApilResponse<T> {
    var data: T? = null
    var success: Boolean? = null
    var messages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        // An explicit JSON null for Success or Messages fails here, whereas an absent key fails
        // later, when the object is built.
        1 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
            "Success", reader)
        2 -> messages = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messages",
            "Messages", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent Success or Messages throws missingProperty, while an absent or null Data stays
    // null and is cast to T unchecked.
    return ApilResponse(
        data = data as T,
        success = success ?: throw Util.missingProperty("success", "Success", reader),
        messages = messages ?: throw Util.missingProperty("messages", "Messages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApilResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("Success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("Messages")
    listOfStringAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
