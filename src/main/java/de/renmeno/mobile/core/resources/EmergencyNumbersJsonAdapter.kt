/*
 * Reads and writes EmergencyNumbers as a JSON object with six string keys. fromJson gathers each
 * property into a local variable, then builds the object. It calls the primary constructor when
 * type was present, or the Kotlin default-argument constructor otherwise, so type keeps its
 * default. That constructor is looked up by reflection once and cached, and toJson writes all six
 * keys, type included.
 */
package de.renmeno.mobile.core.resources

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmergencyNumbersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmergencyNumbers>() {

    /**
     * The position of each name here is the branch number fromJson's when expects, and selectName
     * returns -1 for an unlisted key.
     */
    private val options =
        JsonReader.Options.of(
            "adac",
            "euro",
            "police",
            "abroad_assistance",
            "package_sent_successfully",
            "type"
        )

    /**
     * One unqualified String adapter serves all six properties in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adac")

    /**
     * Holds the reflected default-argument constructor once found; Volatile makes a value stored
     * by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<EmergencyNumbers>? = null

    override fun fromJson(reader: JsonReader): EmergencyNumbers {
        val result: EmergencyNumbers
        // All bits start set, and only bit 5 (0x20), for type, the one defaulted property, is
        // cleared when type is read: -1 and 0x20.inv() gives -33.
        var mask = -1

        var adacTmp: String? = null
        var euroTmp: String? = null
        var policeTmp: String? = null
        var abroadTmp: String? = null
        var phoneAfterSentRequestTmp: String? = null
        var typeTmp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any property throws instead of being stored; a
                // repeated key overwrites the earlier value.
                0 -> adacTmp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adac",
                    "adac",
                    reader
                )
                1 -> euroTmp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "euro", "euro", reader
                )
                2 -> policeTmp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "police", "police", reader
                )
                3 -> abroadTmp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "abroad", "abroad_assistance", reader
                )
                4 -> phoneAfterSentRequestTmp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "phoneAfterSentRequest",
                    "package_sent_successfully",
                    reader
                )
                5 -> {
                    typeTmp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                    mask = mask and 0x20.inv()
                }
            }
        }

        reader.endObject()
        // -33 means type was read, so all values are known and the primary constructor runs; a
        // missing required key still throws.
        if (mask == -33) {
            result = EmergencyNumbers(
                adac = adacTmp ?: throw Util.missingProperty("adac", "adac", reader),
                euro = euroTmp ?: throw Util.missingProperty("euro", "euro", reader),
                police = policeTmp ?: throw Util.missingProperty("police", "police", reader),
                abroad = abroadTmp ?: throw Util.missingProperty("abroad", "abroad_assistance", reader),
                phoneAfterSentRequest = phoneAfterSentRequestTmp ?: throw Util.missingProperty("phoneAfterSentRequest", "package_sent_successfully", reader),
                type = typeTmp as String
            )
        } else {
            var constructorTmp = this.constructorRef
            if (constructorTmp == null) {
                // Parameters are the six strings, then the int bitmask and marker that Kotlin's
                // default-argument constructor takes.
                constructorTmp = EmergencyNumbers::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorTmp
            }
            // typeTmp is null here and mask -1 keeps bit 5 set, so type gets its default; the
            // trailing null fills the marker slot.
            result = constructorTmp.newInstance(
                adacTmp ?: throw Util.missingProperty("adac", "adac", reader),
                euroTmp ?: throw Util.missingProperty("euro", "euro", reader),
                policeTmp ?: throw Util.missingProperty("police", "police", reader),
                abroadTmp ?: throw Util.missingProperty("abroad", "abroad_assistance", reader),
                phoneAfterSentRequestTmp ?: throw Util.missingProperty("phoneAfterSentRequest", "package_sent_successfully", reader),
                typeTmp, mask, null
            )
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: EmergencyNumbers?) {
        // A null value throws rather than writing JSON null; wrapping the adapter with nullSafe()
        // allows null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("adac")
        stringAdapter.toJson(writer, value.adac)
        writer.name("euro")
        stringAdapter.toJson(writer, value.euro)
        writer.name("police")
        stringAdapter.toJson(writer, value.police)
        writer.name("abroad_assistance")
        stringAdapter.toJson(writer, value.abroad)
        writer.name("package_sent_successfully")
        stringAdapter.toJson(writer, value.phoneAfterSentRequest)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is exactly the length of the appended text.
        return StringBuilder(38).run {
            append("GeneratedJsonAdapter(EmergencyNumbers)")
        }.toString()
    }
}
