/*
 * Reads and writes AdacResultMessage by hand, tracking which of its six properties appeared in the
 * JSON. When all six appear, the public constructor is used. Otherwise the bitmask of absent
 * properties goes to Kotlin's synthetic defaults constructor, which is found by reflection once
 * and cached. toJson always writes all six names.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdacResultMessageJsonAdapter(moshi: Moshi) :
  JsonAdapter<AdacResultMessage>() {

  /**
   * Volatile, so a constructor found on one thread is seen by others. Concurrent first parses may
   * each look it up, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<AdacResultMessage>? = null

  private val options: JsonReader.Options =
    JsonReader.Options.of("Id", "Source", "Message", "Stop", "CancelledOnValidation", "Group")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can be read as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "Id")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "Source")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "Stop")

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("AdacResultMessage")
      .append(')')
  }

  override fun fromJson(reader: JsonReader): AdacResultMessage {
    var id: Int? = null
    var source: String? = null
    var message: String? = null
    var stop: Boolean? = null
    var cancelledOnValidation: Boolean? = null
    var group: Boolean? = null
    // A set bit marks a property that was absent and takes its default value.
    var mask = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          // A property counts as present even when its value is JSON null, so its bit is cleared
          // and null is kept instead of the default.
          mask = mask and 0x1.inv()
        }
        1 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          stop = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          cancelledOnValidation = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          group = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 5 stand for the six properties, and -64 is -1 with exactly those bits cleared,
    // meaning all six were present. Example: with only Id and Message in the JSON, mask is -1 and
    // ~1 and ~4, which is -6, so the defaults constructor is used.
    if (mask == -64) {
      return AdacResultMessage(
        id,
        source,
        message,
        stop,
        cancelledOnValidation,
        group
      )
    }
    // Some properties were absent: use the synthetic defaults constructor.
    val localConstructor: Constructor<AdacResultMessage> = this.constructorRef
      ?: AdacResultMessage::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        String::class.java,
        String::class.java,
        Boolean::class.javaObjectType,
        Boolean::class.javaObjectType,
        Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // The trailing null fills the marker parameter the synthetic constructor requires, and mask
    // tells it which arguments to replace with defaults.
    return localConstructor.newInstance(
      id,
      source,
      message,
      stop,
      cancelledOnValidation,
      group,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdacResultMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    nullableIntAdapter.toJson(writer, value_.Id)
    writer.name("Source")
    nullableStringAdapter.toJson(writer, value_.Source)
    writer.name("Message")
    nullableStringAdapter.toJson(writer, value_.Message)
    writer.name("Stop")
    nullableBooleanAdapter.toJson(writer, value_.Stop)
    writer.name("CancelledOnValidation")
    nullableBooleanAdapter.toJson(writer, value_.CancelledOnValidation)
    writer.name("Group")
    nullableBooleanAdapter.toJson(writer, value_.Group)
    writer.endObject()
  }
}
