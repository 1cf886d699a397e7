/*
 * Converts the properties object of a geocoding feature to and from GeocodingService.Properties
 * with Moshi. fromJson reads fourteen optional keys into nullable locals, using separate adapters
 * for the integer, string and boolean values. It clears one mask bit per key seen and skips any
 * key not in the options list. It then calls the plain constructor when all fourteen keys
 * appeared. Otherwise it calls a cached reflective defaults constructor so that absent keys take
 * their declared defaults. toJson emits all fourteen keys in the same order.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeocodingService_PropertiesJsonAdapter(moshi: Moshi) :
  JsonAdapter<GeocodingService.Properties>() {
  /**
   * Keys containing colons are matched literally as whole names. Positions here fix both the
   * branch numbers and the mask bits used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imx:0:id", "address",
      "category", "accuracy", "imx:0:deliverychannel_ids", "imx:0:productline_ids", "class",
      "subclass", "maki", "landmark", "wikidata", "short_code", "country_code", "standalone")

  /**
   * Boxed Int, so a missing or null imx:0:id stays null instead of becoming 0.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "imxId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "address")

  /**
   * Boxed Boolean for the same reason; standalone can therefore be true, false or null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isStandalone")

  @Volatile
  private var constructor: Constructor<GeocodingService.Properties>? = null

  override fun fromJson(reader: JsonReader): GeocodingService.Properties {
    var imxId: Int? = null
    var address: String? = null
    var category: String? = null
    var accuracy: String? = null
    var deliveryChannelId: String? = null
    var productLineId: String? = null
    var clazz: String? = null
    var subclass: String? = null
    var maki: String? = null
    var landMark: String? = null
    var wikidata: String? = null
    var shortCode: String? = null
    var countryCode: String? = null
    var isStandalone: Boolean? = null
    // Bits 0 to 13 follow the options order, so bit 13 stands for standalone.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          imxId = integerAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          address = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          category = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          accuracy = stringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // Although the key ends in _ids, the value is read as one string; a JSON array here
          // would make the string adapter fail.
          deliveryChannelId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          productLineId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // The class key fills clazz, because class cannot be used as a Kotlin property name.
          clazz = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          subclass = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          maki = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          landMark = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          wikidata = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          shortCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          countryCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          isStandalone = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has exactly the low fourteen bits cleared, so every key was present and no
    // defaults apply.
    if (mask0 == 0xffffc000.toInt()) {

      return GeocodingService.Properties(
        imxId = imxId,
        address = address,
        category = category,
        accuracy = accuracy,
        deliveryChannelIds = deliveryChannelId,
        productLineIds = productLineId,
        clazz = clazz,
        subclass = subclass,
        maki = maki,
        landmark = landMark,
        wikidata = wikidata,
        shortCode = shortCode,
        countryCode = countryCode,
        isStandalone = isStandalone,
      )
    } else {
      // The parameter list must mirror the Properties declaration, with boxed Int first and boxed
      // Boolean last, before the int mask and the marker class.
      val localConstructor: Constructor<GeocodingService.Properties> = this.constructor ?:
          GeocodingService.Properties::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructor = it }
      // For example, an object with only standalone clears bit 13, giving mask0 = 0xffffdfff, so
      // the thirteen other properties take their defaults.
      return localConstructor.newInstance(
      imxId,
      address,
      category,
      accuracy,
      deliveryChannelId,
      productLineId,
      clazz,
      subclass,
      maki,
      landMark,
      wikidata,
      shortCode,
      countryCode,
      isStandalone,
      mask0,
      null)
    }
  }

  override fun toJson(writer: JsonWriter, value: GeocodingService.Properties?) {
    // Null is rejected here; callers wrap the adapter with nullSafe() to write nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written back under their JSON names, so imxId goes out as imx:0:id, matching what
    // fromJson reads.
    writer.name("imx:0:id")
    integerAdapter.toJson(writer, value.imxId)

    writer.name("address")
    stringAdapter.toJson(writer, value.address)

    writer.name("category")
    stringAdapter.toJson(writer, value.category)

    writer.name("accuracy")
    stringAdapter.toJson(writer, value.accuracy)

    writer.name("imx:0:deliverychannel_ids")
    stringAdapter.toJson(writer, value.deliveryChannelIds)

    writer.name("imx:0:productline_ids")
    stringAdapter.toJson(writer, value.productLineIds)

    writer.name("class")
    stringAdapter.toJson(writer, value.clazz)

    writer.name("subclass")
    stringAdapter.toJson(writer, value.subclass)

    writer.name("maki")
    stringAdapter.toJson(writer, value.maki)

    writer.name("landmark")
    stringAdapter.toJson(writer, value.landmark)

    writer.name("wikidata")
    stringAdapter.toJson(writer, value.wikidata)

    writer.name("short_code")
    stringAdapter.toJson(writer, value.shortCode)

    writer.name("country_code")
    stringAdapter.toJson(writer, value.countryCode)

    writer.name("standalone")
    booleanAdapter.toJson(writer, value.isStandalone)
    writer.endObject()
  }

  /**
   * Capacity 49 is the exact length: 21 characters of prefix, 27 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("GeocodingService.Properties").append(')')
  }
}
