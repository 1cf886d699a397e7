/*
 * Converts AddressContext to and from JSON objects, with one Moshi delegate adapter per property.
 * fromJson matches keys by index, skips unknown keys, and records in a bit mask which of the
 * defaulted parameters (isoCode, extraProperties) appeared. If both appeared, it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection and passes the mask, so absent fields take their declared defaults. toJson writes the
 * four keys in a fixed order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AddressContextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddressContext>() {
  @Volatile
  private var constructorRef: Constructor<AddressContext>? = null

  /**
   * selectName returns the index of the matching name in this list (0 is type, 3 is
   * extraProperties), or -1 for unknown names, which the when below handles.
   */
  private val options: JsonReaderOptions = JsonReaderOptions.of("type", "name", "isoCode",
      "extraProperties")

  private val typeAdapter: JsonAdapter<FeatureType> = moshi.adapter(FeatureType::class.java,
      emptySet(), "type")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val isoCodeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "isoCode")

  private val extraPropertiesAdapter: JsonAdapter<GeocodingService.Properties?> =
      moshi.adapter(GeocodingService.Properties::class.java, emptySet(), "extraProperties")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AddressContext").append(')')
  }

  public override fun fromJson(reader: JsonReader): AddressContext? {
    var type: FeatureType? = null
    var name: String? = null
    var isoCode: String? = null
    var extraProperties: GeocodingService.Properties? = null
    reader.beginObject()
    // Each constructor parameter has one bit, and a set bit means "use the default". All bits
    // start set; bit 2 (0x4) belongs to isoCode and bit 3 (0x8) to extraProperties.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for type or name throws here right away; a missing key only fails after
          // the whole object has been read.
          type = typeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
        }
        1 -> {
          name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          isoCode = isoCodeAdapter.fromJson(reader)
          // Clear the default bit: the value came from the JSON.
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          extraProperties = extraPropertiesAdapter.fromJson(reader)
          // Clear the default bit: the value came from the JSON.
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is all ones with bits 2 and 3 cleared, which means both defaulted keys were
    // present. For example, JSON holding only type and name leaves the mask at -1, so the
    // reflective branch runs.
    return if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AddressContext(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          isoCode = isoCode,
          extraProperties = extraProperties
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddressContext> = this.constructorRef ?:
          AddressContext::class.java.getDeclaredConstructor(FeatureType::class.java,
          String::class.java, String::class.java, GeocodingService.Properties::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter that Kotlin adds to defaults constructors.
      val result = localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          isoCode,
          extraProperties,
          mask0,
          /* DefaultConstructorMarker */ null
      )
      result
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AddressContext?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key name is written even when its value is null; the null is passed to the field's
    // delegate adapter.
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("isoCode")
    isoCodeAdapter.toJson(writer, value_.isoCode)
    writer.name("extraProperties")
    extraPropertiesAdapter.toJson(writer, value_.extraProperties)
    writer.endObject()
  }
}
