/*
 * Reads and writes SupportedCountriesDocument, whose single list has a Kotlin default. fromJson
 * tracks in a bitmask whether the key appeared. If it did, the constructor is called directly.
 * Otherwise a reflected synthetic constructor is invoked with the mask so that Kotlin fills in the
 * default.
 */
package de.renmeno.mobile.ptvmapcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SupportedCountriesDocumentJsonAdapter(moshi: Moshi) :
    JsonAdapter<SupportedCountriesDocument>() {
  private val options: JsonReader.Options = JsonReader.Options.of("supportedCountries")

  private val listAdapter: JsonAdapter<List<SupportedCountry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SupportedCountry::class.java), emptySet(),
      "supportedCountries")

  /**
   * Caches the reflected default-argument constructor after its first lookup; Volatile makes the
   * stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<SupportedCountriesDocument>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SupportedCountriesDocument").append(')') }

  override fun fromJson(reader: JsonReader): SupportedCountriesDocument {
    var supportedCountries: List<SupportedCountry>? = null
    // All bits set means every defaulted parameter still needs its default; reading a field clears
    // that field's bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          supportedCountries = listAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("supportedCountries", "supportedCountries", reader)
          // Bit 0 cleared: supportedCountries was read
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {} the mask stays -1, so the else branch passes a null list with mask -1 and
    // the constructor substitutes emptyList. When the key is present the mask becomes -2 and this
    // branch is taken.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SupportedCountriesDocument(
          supportedCountries = supportedCountries as List<SupportedCountry>
      )
    } else {
      val localConstructor: Constructor<SupportedCountriesDocument> =
          this.constructorRef ?:
          SupportedCountriesDocument::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          supportedCountries,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SupportedCountriesDocument?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("supportedCountries")
    listAdapter.toJson(writer, value_.supportedCountries)
    writer.endObject()
  }
}
