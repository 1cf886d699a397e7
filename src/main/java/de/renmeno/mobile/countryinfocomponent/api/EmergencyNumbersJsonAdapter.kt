/*
 * Reads and writes EmergencyNumbers as a JSON object with four optional string keys. fromJson
 * records in a bit mask which keys it read. If all four were read, it calls the plain constructor.
 * Otherwise it calls a reflective constructor that fills the absent ones from the class defaults;
 * that constructor is looked up once and kept in constructorRef. toJson names all four keys in a
 * fixed order.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmergencyNumbersJsonAdapter(moshi: Moshi) : JsonAdapter<EmergencyNumbers>() {
    /**
     * The position of each name here is the case number selectName returns in fromJson, so
     * reordering these names means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("general", "police", "ambulance",
            "firefighters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "general")

    @Volatile
    private var constructorRef: Constructor<EmergencyNumbers>? = null

    override fun fromJson(reader: JsonReader): EmergencyNumbers {
        reader.beginObject()
        var general: String? = null
        var police: String? = null
        var ambulance: String? = null
        var firefighters: String? = null
        // Starts with every bit set, and bit n is cleared when the n-th key is read. Example: if
        // only "police" is present, the mask is -1 and 2.inv() = 0xFFFFFFFD, which leaves bits 0,
        // 2 and 3 set for general, ambulance and firefighters.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    general = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    police = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ambulance = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    firefighters = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // For an unknown key, both the name and its value must be consumed so the next
                    // hasNext call sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All four low bits cleared means every key was read, even as a JSON null, so no default
        // is needed and the plain constructor is used.
        if (mask == 0xFFFFFFF0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return EmergencyNumbers(
                    general = general,
                    police = police,
                    ambulance = ambulance,
                    firefighters = firefighters
            )
        } else {
            var constructor: Constructor<EmergencyNumbers>? = this.constructorRef
            // Kotlin's defaults constructor takes the four values plus the mask and a marker. A
            // set bit tells it to use the declared default for that parameter instead of the value
            // passed in.
            if (constructor == null) {
                @Suppress("UNCHECKED_CAST")
                constructor = EmergencyNumbers::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            return constructor!!.newInstance(
                    /* general = */ general,
                    /* police = */ police,
                    /* ambulance = */ ambulance,
                    /* firefighters = */ firefighters,
                    /* mask = */mask,
                    /* constructorMarker = */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EmergencyNumbers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options.
        writer.beginObject()
        writer.name("general")
        stringAdapter.toJson(writer, value_.general)
        writer.name("police")
        stringAdapter.toJson(writer, value_.police)
        writer.name("ambulance")
        stringAdapter.toJson(writer, value_.ambulance)
        writer.name("firefighters")
        stringAdapter.toJson(writer, value_.firefighters)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming this adapter's target type.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter")
        append('(')
        append("EmergencyNumbers")
        append(')')
    }
}
