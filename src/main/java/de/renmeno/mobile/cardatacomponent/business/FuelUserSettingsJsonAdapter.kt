/*
 * Converts FuelUserSettings to and from a JSON object with the optional field
 * preferred_fuel_type_key. Because the property declares a default, reading records in a bit mask
 * whether the key was present. If it was present, the plain constructor is called. If it was
 * absent, a reflective constructor that takes the mask is used, so the declared default fills the
 * property.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

/**
 * default implementation of [JsonAdapter] for [FuelUserSettings]
 */
internal class FuelUserSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<FuelUserSettings>() {

    private val options = JsonReader.Options.of("preferred_fuel_type_key")
    private val preferredFuelKeyAdapter = moshi.adapter<String>(String::class.java, emptySet(), "preferredFuelKey")

    @Volatile
    private var constructorRef: Constructor<FuelUserSettings>? = null

    override fun fromJson(reader: JsonReader): FuelUserSettings {
        reader.beginObject()
        // Starts with every bit set, and bit 0 stands for preferredFuelKey and is cleared once its
        // key is read, so -1 means absent and -2 means present.
        var mask = -1
        var preferredFuelKey: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    preferredFuelKey = preferredFuelKeyAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            FuelUserSettings(
                preferredFuelKey = preferredFuelKey
            )
        } else {
            // Looked up once and kept in the volatile field. The constructor taking an extra Int
            // and the marker applies the declared default to each parameter whose bit is set in
            // mask, so an absent key with mask -1 leaves preferredFuelKey at its default null.
            val localConstructor = constructorRef ?: FuelUserSettings::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                preferredFuelKey,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FuelUserSettings?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preferred_fuel_type_key")
        preferredFuelKeyAdapter.toJson(writer, value.preferredFuelKey)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${FuelUserSettings::class.java.simpleName})"
}
