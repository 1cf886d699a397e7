/*
 * Converts ApilLicensePlate to and from a JSON object with the keys Kreis and Nummer, and ignores
 * all other keys. fromJson tracks the keys it has seen in mask0. It uses the primary constructor
 * when both appeared and the cached default-argument constructor otherwise, which fills the
 * missing property with its declared null.
 */
package de.renmeno.mobile.cardatacomponent.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApilLicensePlateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApilLicensePlate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Kreis", "Nummer")

  /**
   * Used for both Kreis and Nummer, because both properties are nullable Strings.
   */
  private val districtAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "district")

  override fun toString(): String = buildString (39) {
    append("GeneratedJsonAdapter(").append("ApilLicensePlate").append(')') }

  @Volatile
  private var cachedConstructor: Constructor<ApilLicensePlate>? = null

  override fun fromJson(reader: JsonReader): ApilLicensePlate {
    var district: String? = null
    var number: String? = null
    // Reading Kreis clears bit 0 and reading Nummer clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Kreis
          district = districtAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          // Nummer
          number = districtAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were present. With only Nummer present,
    // mask0 is -3, and the other branch supplies the default null for district.
    return if (mask0 == -4) {
      ApilLicensePlate(
        district = district,
        number = number
      )
    } else {
      // Parameters: both Strings, then the Int mask, then the marker; this must match the data
      // class's property order.
      val localConstructor: Constructor<ApilLicensePlate> = this.cachedConstructor ?:
      ApilLicensePlate::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }
      localConstructor.newInstance(
          district,
          number,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApilLicensePlate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Kreis")
    districtAdapter.toJson(writer, value.district)
    writer.name("Nummer")
    districtAdapter.toJson(writer, value.number)
    writer.endObject()
  }
}
