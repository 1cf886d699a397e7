/*
 * Converts AuftragLocation to and from JSON with Moshi. fromJson reads a flat object of up to
 * seven known keys and records in a bit mask which ones appeared. It then builds the object
 * directly when all seven were seen. Otherwise it uses the Kotlin default-arguments constructor,
 * which it finds once by reflection and caches. toJson writes all seven keys in a fixed order. The
 * options list, the when branches, the mask bits and the reflected parameter types must all keep
 * the order of the class's properties.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuftragLocationJsonAdapter(moshi: Moshi) : JsonAdapter<AuftragLocation>() {
    /**
     * selectName returns a key's position in this list, so the order here fixes the branch numbers
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city", "street", "houseNumber", "country", "postalCode", "latitude", "longitude")
    /**
     * One string adapter serves all five text fields, and one boxed Double adapter serves both
     * coordinates.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "city")
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "latitude")

    /**
     * Filled lazily on the first read that misses a key; volatile so that a reference written by
     * one thread is seen by others, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AuftragLocation>? = null

    override fun fromJson(reader: JsonReader): AuftragLocation {
        // Each bit cleared in mask0 marks a field that was present in the JSON
        var mask0 = -1
        var city: String? = null
        var street: String? = null
        var houseNumber: String? = null
        var country: String? = null
        var postalCode: String? = null
        var latitude: Double? = null
        var longitude: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that appears twice keeps its last value, and a JSON null still clears the
                // bit, because the mask tracks presence, not value.
                0 -> {
                    city = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    street = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    houseNumber = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    country = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    postalCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()

        // Example: with only city and latitude present, mask0 is -1 with bits 0x1 and 0x20
        // cleared, which is not ~0x7f, so the else branch runs; with all seven keys present, mask0
        // equals ~0x7f.
        if (mask0 == 0x7f.inv()) {
            return AuftragLocation(
                    city = city,
                    street = street,
                    houseNumber = houseNumber,
                    country = country,
                    postalCode = postalCode,
                    latitude = latitude,
                    longitude = longitude
            )
        } else {
            // Missing fields take their defaults through the synthetic defaults constructor
            val localConstructor: Constructor<AuftragLocation> = this.constructorRef
                    ?: AuftragLocation::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            Double::class.javaObjectType, Double::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // In the passed mask a set bit tells Kotlin to use that property's default instead of
            // the argument, so each missing key becomes null; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                    city,
                    street,
                    houseNumber,
                    country,
                    postalCode,
                    latitude,
                    longitude,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every key is written even when its value is null; Moshi's JsonWriter then drops null entries
     * unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: AuftragLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("street")
        stringAdapter.toJson(writer, value_.street)
        writer.name("houseNumber")
        stringAdapter.toJson(writer, value_.houseNumber)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("postalCode")
        stringAdapter.toJson(writer, value_.postalCode)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuftragLocation)"
}
