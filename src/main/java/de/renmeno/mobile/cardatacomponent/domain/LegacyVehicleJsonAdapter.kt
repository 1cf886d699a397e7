/*
 * Converts between JSON objects keyed by German names and LegacyVehicle instances through Moshi.
 * fromJson reads each known key into a local variable and clears that key's bit in a mask; it
 * skips unknown keys. When all ten keys were present it calls the primary constructor. Otherwise
 * it calls Kotlin's synthetic defaults constructor through reflection, passing the mask, so absent
 * properties take the defaults declared on LegacyVehicle. The reflective constructor is looked up
 * once and cached, and toJson always writes all ten keys in the same order.
 */
package de.renmeno.mobile.cardatacomponent.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegacyVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<LegacyVehicle>() {
    /**
     * selectName returns the position of a name in this list, and position i maps to bit 1 shl i
     * of the mask, so reordering these names requires changing the when branches and the bit
     * constants together.
     */
    private val options = JsonReader.Options.of(
        "Marke", "Baureihe", "Modell", "Art", "Kennzeichen", "Farbe", "Erstzulassung",
            "Getriebe", "Kraftstoff", "TetKey"
    )

    /**
     * Despite its name, brandAdapter reads and writes all six String properties, and typeAdapter
     * handles all four Int properties; both are nullable, so a JSON null becomes null.
     */
    private val brandAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "brand")
    private val typeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

    @Volatile private var constructorRef: Constructor<LegacyVehicle>? = null
    override fun toString(): String = "GeneratedJsonAdapter(LegacyVehicle)"

    override fun fromJson(reader: JsonReader): LegacyVehicle {
        var brandVal: String? = null
        var seriesVal: String? = null
        var modelVal: String? = null
        var typeVal: Int? = null
        var licensePlateVal: String? = null
        var colorVal: Int? = null
        var firstRegVal: String? = null
        var gearVal: Int? = null
        var fuelVal: Int? = null
        var tetKeyVal: String? = null

        // Starts with all bits set, and each key read clears its own bit; for example, with only
        // "Marke" and "Art" present, bits 0 and 3 are cleared, so -1 becomes -10.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    brandVal = brandAdapter.fromJson(reader)
                    // A duplicate key overwrites the earlier value, and its bit simply stays
                    // cleared.
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    seriesVal = brandAdapter.fromJson(reader)
                    mask = mask and 0b10.inv()
                }
                2 -> {
                    modelVal = brandAdapter.fromJson(reader)
                    mask = mask and 0b100.inv()
                }
                3 -> {
                    typeVal = typeAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
                4 -> {
                    licensePlateVal = brandAdapter.fromJson(reader)
                    mask = mask and 0b1_0000.inv()
                }
                5 -> {
                    colorVal = typeAdapter.fromJson(reader)
                    mask = mask and 0b10_0000.inv()
                }
                6 -> {
                    firstRegVal = brandAdapter.fromJson(reader)
                    mask = mask and 0b100_0000.inv()
                }
                7 -> {
                    gearVal = typeAdapter.fromJson(reader)
                    mask = mask and 0b1000_0000.inv()
                }
                8 -> {
                    fuelVal = typeAdapter.fromJson(reader)
                    mask = mask and 0b1_0000_0000.inv()
                }
                9 -> {
                    tetKeyVal = brandAdapter.fromJson(reader)
                    mask = mask and 0b10_0000_0000.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All ten bits cleared means every property was present; otherwise defaults are applied
        if (mask == 0b11_1111_1111.inv()) {
            return LegacyVehicle(
                brandVal, seriesVal, modelVal, typeVal, licensePlateVal, colorVal,
                    firstRegVal, gearVal, fuelVal, tetKeyVal)
        } else {
            // A set bit tells the synthetic constructor to use the default for that parameter, so
            // an absent key gets the default while a key given as JSON null passes null; the
            // higher bits above bit 9 stay set but have no parameter.
            val localConstructor: Constructor<LegacyVehicle> = constructorRef ?:
                LegacyVehicle::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
                // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
                return localConstructor.newInstance(brandVal, seriesVal, modelVal, typeVal,
                        licensePlateVal, colorVal, firstRegVal, gearVal, fuelVal, tetKeyVal, mask,
                        null)
        }
    }

    /**
     * Keys are written in the same order as options, so the output read back through fromJson
     * clears all ten bits and takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value: LegacyVehicle?) {
        value?.let {
            writer.beginObject()
            writer.name("Marke")
            brandAdapter.toJson(writer, value.brand)
            writer.name("Baureihe")
            brandAdapter.toJson(writer, value.series)
            writer.name("Modell")
            brandAdapter.toJson(writer, value.model)
            writer.name("Art")
            typeAdapter.toJson(writer, value.type)
            writer.name("Kennzeichen")
            brandAdapter.toJson(writer, value.licensePlate)
            writer.name("Farbe")
            typeAdapter.toJson(writer, value.color)
            writer.name("Erstzulassung")
            brandAdapter.toJson(writer, value.firstRegistered)
            writer.name("Getriebe")
            typeAdapter.toJson(writer, value.transmission)
            writer.name("Kraftstoff")
            typeAdapter.toJson(writer, value.fuel)
            writer.name("TetKey")
            brandAdapter.toJson(writer, value.tetKey)
            writer.endObject()
        } ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
