/*
 * Reads and writes TrimmedLegalDocumentMetadata as a JSON object with the keys name, contentType,
 * type and version, using Moshi. fromJson reads the object once, matches each key to its index in
 * options and clears one mask bit for each of name, contentType and type it reads. It then builds
 * the result either by a direct constructor call or through a cached reflective constructor that
 * takes the mask. toJson writes all four keys in a fixed order.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TrimmedLegalDocumentMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrimmedLegalDocumentMetadata>() {
  /**
   * The index of each key here must match the branches 0 to 3 in fromJson. selectName returns -1
   * for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "contentType", "type",
      "version")

  /**
   * Serves name, contentType and type, because all three are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val versionAdapter: JsonAdapter<LegalDocumentVersion?> =
      moshi.adapter(LegalDocumentVersion::class.java, emptySet(), "version")

  /**
   * Caches the reflective constructor lookup. Two threads may both look it up, but the result is
   * the same either way.
   */
  @Volatile
  private var constructorRef: Constructor<TrimmedLegalDocumentMetadata>? = null

  override fun fromJson(reader: JsonReader): TrimmedLegalDocumentMetadata {
    var name: String? = null
    var contentType: String? = null
    var type: String? = null
    var version: LegalDocumentVersion? = null
    // All bits start set. Reading name, contentType and type clears bits 0, 1 and 2, so -1 & ~1 &
    // ~2 & ~4 = -8. If only name is read, the mask is -2.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here; it does not fall back to a default. If a key is
          // repeated, the last value wins.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
              "contentType", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // version has no default value, so it has no bit in the mask
          version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
      }
    }
    reader.endObject()
    // The !! operators cannot fail, because a bit is cleared only after its variable gets a
    // non-null value. A missing version throws in either branch.
    return if (mask == -8) {
      // All parameters are there, use the invoke method
      TrimmedLegalDocumentMetadata(
          name = name!!,
          contentType = contentType!!,
          type = type!!,
          version = version ?: throw Util.missingProperty("version", "version", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TrimmedLegalDocumentMetadata> = this.constructorRef ?:
          TrimmedLegalDocumentMetadata::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, LegalDocumentVersion::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Each set bit in the mask tells the constructor to use the default for that parameter. For
      // example, with mask -2, contentType and type take their defaults.
      localConstructor.newInstance(
          /*name*/ name,
          /*contentType*/ contentType,
          /*type*/ type,
          /*version*/ version ?: throw Util.missingProperty("version", "version", reader),
          /*mask*/ mask,
          /*DefaultConstructorMarker*/ null
      )
    }
  }

  /**
   * A null value is rejected, so nullable use needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TrimmedLegalDocumentMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  /**
   * The 50 is only a capacity hint for the builder.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TrimmedLegalDocumentMetadata").append(')') }
}
