/*
 * Converts JSON objects with "district" and "number" keys to and from LicensePlate. It follows the
 * same scheme as the other generated adapter: a mask records which keys appeared, a complete
 * object uses the primary constructor, and a partial object goes through the cached reflective
 * defaults constructor. toJson always writes both keys.
 */
package de.renmeno.mobile.cardatacomponent.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LicensePlateJsonAdapter(moshi: Moshi) : JsonAdapter<LicensePlate>() {
    private val options = JsonReader.Options.of("district", "number")

    /**
     * This single String adapter serves both properties.
     */
    private val districtAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "district")

    @Volatile private var constructorRef: Constructor<LicensePlate>? = null
    override fun toString(): String = "GeneratedJsonAdapter(LicensePlate)"

    override fun fromJson(reader: JsonReader): LicensePlate {
        var districtVal: String? = null
        var numberVal: String? = null

        // Bit 0 tracks "district" and bit 1 tracks "number"; with only "number" present, mask
        // becomes -3 rather than -4, so district takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    districtVal = districtAdapter.fromJson(reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    numberVal = districtAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                -1 -> {
                    // An unknown key and its value are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both properties were present; otherwise defaults are applied
        if (mask == 0b11.inv()) {
            return LicensePlate(districtVal, numberVal)
        } else {
            val localConstructor: Constructor<LicensePlate> = constructorRef ?:
                LicensePlate::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
                // The mask's set bits select defaults, and the trailing null fills the constructor
                // marker.
                return localConstructor.newInstance(districtVal, numberVal, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LicensePlate?) {
        value?.let {
            writer.beginObject()
            writer.name("district")
            districtAdapter.toJson(writer, value.district)
            writer.name("number")
            districtAdapter.toJson(writer, value.number)
            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
