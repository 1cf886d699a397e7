/*
 * Converts one feature object of a geocoding result to and from GeocodingService.MapBoxFeature
 * with Moshi. fromJson walks the object's keys and stores each matched value in a local variable.
 * For each key it reads, it clears one bit of a mask, and it skips unknown keys. All thirteen
 * properties are optional. If every key appeared, the plain constructor is called. Otherwise a
 * reflective defaults constructor is used, which is cached in a volatile field after its first
 * lookup. toJson writes the same thirteen keys in the same order, so JSON key names survive a
 * round trip even where they differ from the property names.
 */
package de.renmeno.mobile.geocodingcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeocodingService_MapBoxFeatureJsonAdapter(moshi: Moshi) :
  JsonAdapter<GeocodingService.MapBoxFeature>() {
  /**
   * Several keys map to differently named properties: context to addressInfoList, text to name,
   * matching_text to matchingName, center to mapBoxCenter and bbox to mapBbox. Positions here are
   * the branch numbers in fromJson and the bit positions in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "place_type",
      "place_name", "matching_place_name", "context", "text", "matching_text", "accuracy",
      "address", "center", "bbox", "properties", "category")

  /**
   * One string adapter serves all nine string properties; the trailing name is only used by Moshi
   * when describing the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "placeType")

  private val listOfAddressInfoAdapter: JsonAdapter<List<GeocodingService.AddressInfoItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GeocodingService.AddressInfoItem::class.java),
      emptySet(), "addressInfoList")

  /**
   * Boxed Double is needed because a generic List cannot hold primitive doubles; center and bbox
   * share this adapter.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "mapBoxCenter")

  private val propertiesAdapter: JsonAdapter<GeocodingService.Properties> =
      moshi.adapter(GeocodingService.Properties::class.java, emptySet(), "properties")

  /**
   * Cached after the first object that lacks any key, so later partial objects skip the reflective
   * lookup.
   */
  @Volatile
  private var constructor: Constructor<GeocodingService.MapBoxFeature>? = null

  override fun fromJson(reader: JsonReader): GeocodingService.MapBoxFeature {
    var id: String? = null
    var placeType: List<String>? = null
    var placeName: String? = null
    var matchingPlaceName: String? = null
    var addressInfoList: List<GeocodingService.AddressInfoItem>? = null
    var name: String? = null
    var matchingName: String? = null
    var accuracy: String? = null
    var address: String? = null
    var mapBoxCenter: List<Double>? = null
    var mapBbox: List<Double>? = null
    var properties: GeocodingService.Properties? = null
    var category: String? = null
    // Bit n is cleared when the key at position n of options is read, for bits 0 to 12.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their whole values, including nested objects, are consumed so the
          // loop stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          placeType = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          placeName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          matchingPlaceName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          addressInfoList = listOfAddressInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          matchingName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          accuracy = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          address = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          mapBoxCenter = listOfDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          mapBbox = listOfDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          properties = propertiesAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          category = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has exactly the low thirteen bits cleared, meaning every key appeared, even if
    // some values were null.
    if (mask0 == 0xffffe000.toInt()) {

      return GeocodingService.MapBoxFeature(
        id = id,
        placeType = placeType,
        placeName = placeName,
        matchingPlaceName = matchingPlaceName,
        addressInfoList = addressInfoList,
        name = name,
        matchingName = matchingName,
        accuracy = accuracy,
        address = address,
        mapBoxCenter = mapBoxCenter,
        mapBbox = mapBbox,
        properties = properties,
        category = category,
      )
    } else {
      // Parameter types must follow the declaration order of MapBoxFeature, followed by the int
      // mask and the marker class; any mismatch makes the lookup fail at runtime.
      val localConstructor: Constructor<GeocodingService.MapBoxFeature> = this.constructor ?:
          GeocodingService.MapBoxFeature::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          List::class.java, List::class.java, GeocodingService.Properties::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
              this.constructor = it }
      // Set bits select defaults. For example, an object with only id and center gives mask0 = -1
      // and ~0x1 and ~0x200 = 0xfffffdfe, so the eleven other properties take their defaults and
      // the values passed for them are ignored.
      return localConstructor.newInstance(
      id,
      placeType,
      placeName,
      matchingPlaceName,
      addressInfoList,
      name,
      matchingName,
      accuracy,
      address,
      mapBoxCenter,
      mapBbox,
      properties,
      category,
      mask0,
      null)
    }
  }

  override fun toJson(writer: JsonWriter, value: GeocodingService.MapBoxFeature?) {
    // Null is rejected here; callers wrap the adapter with nullSafe() to write nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("place_type")
    listOfStringAdapter.toJson(writer, value.placeType)

    writer.name("place_name")
    stringAdapter.toJson(writer, value.placeName)

    writer.name("matching_place_name")
    stringAdapter.toJson(writer, value.matchingPlaceName)

    // addressInfoList goes out under context, matching the key fromJson reads, so written output
    // parses back to the same property.
    writer.name("context")
    listOfAddressInfoAdapter.toJson(writer, value.addressInfoList)

    writer.name("text")
    stringAdapter.toJson(writer, value.name)

    writer.name("matching_text")
    stringAdapter.toJson(writer, value.matchingName)

    writer.name("accuracy")
    stringAdapter.toJson(writer, value.accuracy)

    writer.name("address")
    stringAdapter.toJson(writer, value.address)

    writer.name("center")
    listOfDoubleAdapter.toJson(writer, value.mapBoxCenter)

    writer.name("bbox")
    listOfDoubleAdapter.toJson(writer, value.mapBbox)

    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)

    writer.name("category")
    stringAdapter.toJson(writer, value.category)
    writer.endObject()
  }

  /**
   * Capacity 52 is the exact length: 21 characters of prefix, 30 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("GeocodingService.MapBoxFeature").append(')')
  }
}
