/*
 * Converts CountryCallInstruction to and from JSON, reading title as a nullable string and entries
 * as a list of CountryInformationBodyContent. fromJson records in a bit mask which keys appeared,
 * so that absent keys keep the class defaults. It uses the plain constructor when both keys appear
 * and a cached reflective defaults constructor otherwise. toJson writes title and then entries.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryCallInstructionJsonAdapter(moshi: Moshi) :
    JsonAdapter<CountryCallInstruction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "entries")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfCountryInformationBodyContentAdapter:
      JsonAdapter<List<CountryInformationBodyContent>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CountryInformationBodyContent::class.java), emptySet(), "entries")

  @Volatile
  private var constructorRef: Constructor<CountryCallInstruction>? = null

  override fun fromJson(reader: JsonReader): CountryCallInstruction {
    var title: String? = null
    var entries: List<CountryInformationBodyContent>? = null
    // Every bit starts set. Reading title clears bit 0 and reading entries clears bit 1, and any
    // bit still set marks a parameter that should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          entries = listOfCountryInformationBodyContentAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // This equals -4, with both low bits cleared, only when both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      // All properties were read, so no defaults are needed. Invoke directly.
      return CountryCallInstruction(
          title = title,
          entries = entries
      )
    } else {
      // The defaults-aware constructor takes both fields, the mask and an unused marker. The
      // lookup is cached in the volatile field, and concurrent first calls may each look it up and
      // store the same constructor.
      val localConstructor: Constructor<CountryCallInstruction> = this.constructorRef ?:
          CountryCallInstruction::class.java.getDeclaredConstructor(String::class.java,
          MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing entries key yields an empty list here, whereas an explicit null for entries
      // passes null through.
      return localConstructor.newInstance(
          title,
          entries,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CountryCallInstruction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("entries")
    listOfCountryInformationBodyContentAdapter.toJson(writer, value_.entries)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CountryCallInstruction").append(')') }
}
