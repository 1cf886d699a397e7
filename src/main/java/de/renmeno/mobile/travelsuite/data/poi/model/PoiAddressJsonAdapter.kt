/*
 * Converts PoiAddress to and from a JSON object with Moshi streaming reads and writes. fromJson
 * walks the object's keys, matches each against the options table, and decodes the value through
 * one of two shared delegate adapters: one for nullable strings, one for string-keyed maps. toJson
 * writes the same eleven keys in the same order. Several JSON keys differ from the property names,
 * such as zipcode, phone1, phone2 and homepageLinkText.
 */
package de.renmeno.mobile.travelsuite.data.poi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PoiAddressJsonAdapter(moshi: Moshi) : JsonAdapter<PoiAddress>() {
  /**
   * Each name's index here is its branch number in the when in fromJson, so inserting or
   * reordering a name shifts every later branch; a new key needs a matching branch there and a
   * write in toJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "street",
          "streetNo",
          "zipcode",
          "city",
          "country",
          "phone1",
          "phone2",
          "fax",
          "email",
          "homepage",
          "homepageLinkText"
      )

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "street")

  /**
   * Shared by both homepage fields; it decodes a JSON object with string keys into a map.
   */
  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String?>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
          String::class.java), emptySet(), "homepage")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("PoiAddress").append(')')
  }

  override fun fromJson(reader: JsonReader): PoiAddress {
    // Every field starts as null, so a key absent from the JSON leaves that property null instead
    // of failing.
    var street: String? = null
    var streetNo: String? = null
    var zipcode: String? = null
    var city: String? = null
    var country: String? = null
    var phone1: String? = null
    var phone2: String? = null
    var fax: String? = null
    var email: String? = null
    var homepage: Map<String, String?>? = null
    var homepageLinkText: Map<String, String?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index from options, or -1 for an unknown key; if a key
      // appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> street = nullableStringAdapter.fromJson(reader)
        1 -> streetNo = nullableStringAdapter.fromJson(reader)
        2 -> zipcode = nullableStringAdapter.fromJson(reader)
        3 -> city = nullableStringAdapter.fromJson(reader)
        4 -> country = nullableStringAdapter.fromJson(reader)
        5 -> phone1 = nullableStringAdapter.fromJson(reader)
        6 -> phone2 = nullableStringAdapter.fromJson(reader)
        7 -> fax = nullableStringAdapter.fromJson(reader)
        8 -> email = nullableStringAdapter.fromJson(reader)
        9 -> homepage = nullableMapOfStringStringAdapter.fromJson(reader)
        10 -> homepageLinkText = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys and their values are consumed and dropped, so extra fields in the input
          // do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PoiAddress(
        street = street,
        streetNo = streetNo,
        zipCode = zipcode,
        city = city,
        country = country,
        phoneNumber = phone1,
        phoneNumberAlternative = phone2,
        fax = fax,
        email = email,
        homepage = homepage,
        homepageText = homepageLinkText,
    )
  }

  override fun toJson(writer: JsonWriter, value_: PoiAddress?) {
    // A null address throws here unless the adapter was wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    writer.name("streetNo")
    nullableStringAdapter.toJson(writer, value_.streetNo)
    writer.name("zipcode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("phone1")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("phone2")
    nullableStringAdapter.toJson(writer, value_.phoneNumberAlternative)
    writer.name("fax")
    nullableStringAdapter.toJson(writer, value_.fax)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("homepage")
    nullableMapOfStringStringAdapter.toJson(writer, value_.homepage)
    writer.name("homepageLinkText")
    nullableMapOfStringStringAdapter.toJson(writer, value_.homepageText)
    writer.endObject()
  }
}
