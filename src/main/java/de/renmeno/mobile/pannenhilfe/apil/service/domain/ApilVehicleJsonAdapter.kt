/*
 * Converts ApilVehicle to and from a JSON object whose keys are the German names in options,
 * handing each value to one shared String adapter or one shared nullable Int adapter. fromJson
 * accepts keys in any order, skips unknown ones and records in a bit mask which of the ten
 * properties it saw. The mask then decides between the plain constructor and the synthetic
 * defaults constructor, which is looked up once and cached in constructorRef. toJson writes all
 * ten keys in a fixed order, so a renamed key has to change in options and in toJson alike.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApilVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<ApilVehicle>() {
    /**
     * The position of each name here is the selectName result handled in fromJson, so Marke is 0
     * and TetKey is 9, and the order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Marke","Baureihe","Modell","Art","Kennzeichen","Farbe","Erstzulassung","Getriebe","Kraftstoff","TetKey")

    /**
     * Shared by the six text properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "brand")

    /**
     * Looked up for the boxed Integer class rather than primitive int, and shared by the four Int
     * properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ApilVehicle>? = null

    /**
     * A repeated key overwrites the earlier value, and a key that never appears leaves its local
     * null and its mask bit set.
     */
    override fun fromJson(reader: JsonReader): ApilVehicle? {
        var brand: String? = null
        var series: String? = null
        var model: String? = null
        var type: Int? = null
        var licensePlate: String? = null
        var color: Int? = null
        var firstRegistered: String? = null
        var transmission: Int? = null
        var fuel: Int? = null
        var tetKey: String? = null
        // -1 has all 32 bits set; each property read clears its own bit, bit 0 for brand up to bit
        // 9 for tetKey, so a bit still set means use the default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the whole value, including a nested object or array.
                    reader.skipValue()
                }

                0 -> {
                    brand = stringAdapter.fromJson(reader)
                    // 0xfffffffe clears bit 0 only; each later branch clears the next bit, for
                    // example 0xfffffffd clears bit 1.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    series = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    model = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null still counts as read: the bit is cleared and the property takes
                    // the value the adapter returns.
                    type = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    licensePlate = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    color = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    firstRegistered = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    transmission = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    fuel = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    tetKey = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        // The loop has consumed every name, so the reader now sits at the closing brace that
        // endObject expects.
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, reached only when all ten keys were
        // present, so no default is needed.
        return if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults were read, call the constructor directly.
            ApilVehicle(
                brand,
                series,
                model,
                type,
                licensePlate,
                color,
                firstRegistered,
                transmission,
                fuel,
                tetKey
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<ApilVehicle>?
            constructorRef.also {
                localConstructor = it
                if (localConstructor == null) {
                    // Signature of the synthetic constructor: the ten properties, then the Int bit
                    // mask, then the DefaultConstructorMarker parameter, which is passed as null.
                    localConstructor = ApilVehicle::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    constructorRef = localConstructor
                }
            }
            // Example: a body with only Marke and Kennzeichen clears bits 0 and 4, giving mask
            // 0xffffffee; the constructor then uses the null defaults for the other eight
            // properties and ignores the null locals passed for them.
            localConstructor!!.newInstance(
                brand,
                series,
                model,
                type,
                licensePlate,
                color,
                firstRegistered,
                transmission,
                fuel,
                tetKey,
                mask,
                null
            )
        }
    }

    /**
     * A null root value throws instead of being written as JSON null; wrapping the adapter with
     * nullSafe() handles that case.
     */
    override fun toJson(writer: JsonWriter, value: ApilVehicle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written in options order every time, including those whose value is
        // null.
        writer.beginObject()
        writer.name("Marke")
        stringAdapter.toJson(writer, value.brand)
        writer.name("Baureihe")
        stringAdapter.toJson(writer, value.series)
        writer.name("Modell")
        stringAdapter.toJson(writer, value.model)
        writer.name("Art")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("Kennzeichen")
        stringAdapter.toJson(writer, value.licensePlate)
        writer.name("Farbe")
        nullableIntAdapter.toJson(writer, value.color)
        writer.name("Erstzulassung")
        stringAdapter.toJson(writer, value.firstRegistered)
        writer.name("Getriebe")
        nullableIntAdapter.toJson(writer, value.transmission)
        writer.name("Kraftstoff")
        nullableIntAdapter.toJson(writer, value.fuel)
        writer.name("TetKey")
        stringAdapter.toJson(writer, value.tetKey)
        writer.endObject()
    }

    /**
     * A capacity of 36 covers the 33 characters of the result.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ApilVehicle").append(')')
    }
}
