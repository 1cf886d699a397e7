/*
 * Converts UserRegisterData to and from a JSON object with the same scheme as UserDataJsonAdapter:
 * a key table, a bitmask of keys seen, and a cached defaults constructor. It covers five string
 * fields whose JSON keys equal the property names.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserRegisterDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserRegisterData?>() {
    /**
     * Positions 0 to 4 map to mask bits 1, 2, 4, 8 and 16 in fromJson.
     */
    private val options: Options = Options.of(
        "Anrede",
        "Firma",
        "Vorname",
        "Nachname",
        "Geburtsdatum"
    )

    /**
     * A single String adapter reads and writes all five fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "Anrede")

    @Volatile
    private var cachedConstructor: Constructor<UserRegisterData>? = null

    override fun toString(): String {
        return buildString(38) {
                append("GeneratedJsonAdapter(")
                    .append("UserRegisterData")
                    .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserRegisterData? {
        reader.beginObject()
        var anrede: String? = null
        var firma: String? = null
        var vorname: String? = null
        var nachname: String? = null
        var geburtsdatum: String? = null
        // Reading all five keys leaves -1 with bits 0 to 4 cleared, which is -32.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    anrede = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    firma = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    vorname = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    nachname = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    geburtsdatum = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise the one filling in defaults
        return if (mask0 == -32) {
            UserRegisterData(
                anrede,
                firma,
                vorname,
                nachname,
                geburtsdatum
            )
        } else {
            // Example: JSON without Geburtsdatum leaves mask -32 or 16 = -16, so this path runs
            // and the defaults constructor sets only Geburtsdatum to its default null.
            var localConstructor: Constructor<UserRegisterData>? = cachedConstructor
            if (localConstructor == null) {
                // Five Strings, then the int mask and the marker, the shape Kotlin gives the
                // defaults constructor; this list must change whenever a property is added or
                // retyped.
                localConstructor = UserRegisterData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                cachedConstructor = localConstructor
            }
            // The trailing null fills the marker argument, and the set mask bits tell the
            // constructor which passed values to replace with defaults.
            val result: UserRegisterData? = localConstructor.newInstance(
                anrede,
                firma,
                vorname,
                nachname,
                geburtsdatum,
                mask0,
                null
            )
            result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserRegisterData?
    ) {
        // Null input is rejected, so callers needing null output use nullSafe(); every key is then
        // written in the table's order.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Anrede")
        stringAdapter.toJson(writer, value_.Anrede)
        writer.name("Firma")
        stringAdapter.toJson(writer, value_.Firma)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value_.Vorname)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value_.Nachname)
        writer.name("Geburtsdatum")
        stringAdapter.toJson(writer, value_.Geburtsdatum)
        writer.endObject()
    }
}
