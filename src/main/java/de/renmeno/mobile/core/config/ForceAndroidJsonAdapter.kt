/*
 * Parses and writes ForceAndroid, and handles the Kotlin default for enabled through a bit mask.
 * If the JSON supplies "enabled", the primary constructor is called directly. Otherwise the
 * default-argument constructor is looked up by reflection once and cached. The mask then tells it
 * to fill in false.
 */
package de.renmeno.mobile.core.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ForceAndroidJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForceAndroid>() {
  private val options: JsonReaderOptions = JsonReaderOptions.of("minimum_version_code", "enabled")

  /**
   * Uses the boxed Int type, so a JSON null becomes a null minVersionCode instead of an error.
   */
  private val minVersionCodeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "minVersionCode")

  /**
   * Uses the primitive boolean type, and a JSON null is rejected below because enabled is
   * non-null.
   */
  private val enabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  @Volatile
  private var constructorRef: Constructor<ForceAndroid>? = null

  override fun fromJson(reader: JsonReader): ForceAndroid {
    reader.beginObject()
    var minVersionCode: Int? = null
    var enabled: Boolean = false
    // All bits set means every parameter is still defaulted. Clearing bit 0x2 marks enabled as
    // supplied.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> minVersionCode = minVersionCodeAdapter.fromJson(reader)
        1 -> {
          enabled = enabledAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("enabled", "enabled",
              reader)
          mask = mask and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: once "enabled" is read, mask is -1 and ~0x2, which equals ~0x2, so this branch
    // runs.
    if (mask == 0x2.inv()) {
      return ForceAndroid(
          minVersionCode = minVersionCode,
          enabled = enabled
      )
    }

    // The arguments are minVersionCode, enabled, the mask and a marker. With mask -1, bit 0x2 is
    // set, so the constructor uses false for enabled.
    val localConstructor: Constructor<ForceAndroid> = this.constructorRef ?: ForceAndroid::class.java
        .getDeclaredConstructor(java.lang.Integer::class.java, java.lang.Boolean.TYPE, Integer.TYPE,
        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(minVersionCode, enabled, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: ForceAndroid?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minimum_version_code")
    minVersionCodeAdapter.toJson(writer, value.minVersionCode)
    writer.name("enabled")
    enabledAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ForceAndroid").append(')') }
}
