/*
 * Converts RequestExtraInfo to and from JSON using one Moshi adapter per property type. fromJson
 * matches each key by its index in options and records in a bitmask which properties appeared. It
 * then builds the object with the primary constructor, or with a reflectively found defaults
 * constructor cached in constructorRef when any key was missing. toJson writes all six properties
 * back under the same names.
 */
package de.renmeno.mobile.pannenhilfe.apil.service

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestExtraInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RequestExtraInfo>() {
  /**
   * A name's position here is the index selectName returns, and index n pairs with mask bit 1 shl
   * n, so reordering the names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geoCodedAddress", "sendTime",
      "callFollowing", "dateTimeSelected", "addressElements", "isDangerousLocation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "geoCodedAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sendTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "callFollowing")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "addressElements")

  /**
   * Uses the boxed Boolean class, so this adapter, unlike booleanAdapter, serves the nullable
   * isDangerousLocation.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDangerousLocation")

  /**
   * Volatile so that a constructor looked up on one thread becomes visible to other threads;
   * threads that race only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RequestExtraInfo>? = null

  override fun fromJson(reader: JsonReader): RequestExtraInfo? {
    var callFollowing: Boolean = false
    var dateTimeSelected: Boolean = false
    // Starts with every bit set, and reading a property clears its bit. A low bit still set means
    // that key never appeared, so the property should get its declared default.
    var mask = -1
    var geoCodedAddress: String? = null
    var sendTime: String? = null
    var addressElements: List<String>? = null
    var isDangerousLocation: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          geoCodedAddress = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x01.inv()
        }
        1 -> {
          // A JSON null here throws instead of falling back to the default, because sendTime
          // cannot be null.
          sendTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendTime",
              "sendTime", reader)
          mask = mask and 0x02.inv()
        }
        2 -> {
          callFollowing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "callFollowing", "callFollowing", reader)
          mask = mask and 0x04.inv()
        }
        3 -> {
          dateTimeSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dateTimeSelected", "dateTimeSelected", reader)
          mask = mask and 0x08.inv()
        }
        4 -> {
          // An explicit null is kept as null and still clears the bit, so the emptyList default
          // applies only when the key is absent.
          addressElements = listOfStringAdapter.fromJson(reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          isDangerousLocation = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not break
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, so this is true only when all six keys were
    // read.
    if (mask == 0xffffffc0.toInt()) {
      // All properties were present, so the primary constructor can be used directly
      return RequestExtraInfo(geoCodedAddress, sendTime as String, callFollowing, dateTimeSelected,
          addressElements, isDangerousLocation)
    } else {
      var localConstructor: Constructor<RequestExtraInfo>? = constructorRef
      if (localConstructor == null) {
        // The Kotlin defaults constructor takes the six values, the mask and a marker, and each
        // set bit picks that parameter's default. For example, if only callFollowing was read, the
        // low bits are 0x3B, so sendTime becomes a fresh Instant.now() string.
        localConstructor =
            RequestExtraInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(geoCodedAddress, sendTime, callFollowing, dateTimeSelected,
          addressElements, isDangerousLocation, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RequestExtraInfo?) {
    if (value == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geoCodedAddress")
    nullableStringAdapter.toJson(writer, value.geoCodedAddress)
    writer.name("sendTime")
    stringAdapter.toJson(writer, value.sendTime)
    writer.name("callFollowing")
    booleanAdapter.toJson(writer, value.callFollowing)
    writer.name("dateTimeSelected")
    booleanAdapter.toJson(writer, value.dateTimeSelected)
    writer.name("addressElements")
    listOfStringAdapter.toJson(writer, value.addressElements)
    writer.name("isDangerousLocation")
    nullableBooleanAdapter.toJson(writer, value.isDangerousLocation)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RequestExtraInfo)"
}
