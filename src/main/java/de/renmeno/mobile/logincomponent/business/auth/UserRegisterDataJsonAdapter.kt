package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonWriter as f0_2
import com.squareup.moshi.Moshi as o0_2
import com.squareup.moshi.JsonAdapter as t_2
import com.squareup.moshi.JsonReader.Options as x_2
import com.squareup.moshi.JsonReader as z_2
import com.squareup.moshi.internal.Util as f_2
import java.lang.reflect.Constructor

class UserRegisterDataJsonAdapter(moshi: o0_2) : t_2<UserRegisterData?>() {
    /**
     * A key's position here is its branch number and mask bit in fromJson, so reorder all three
     * together.
     */
    private val options: x_2 = x_2.of(
        "Anrede",
        "Firma",
        "Vorname",
        "Nachname",
        "Geburtsdatum"
    )

    private val stringAdapter: t_2<String?> = moshi.adapter(String::class.java,
        emptySet(), "Anrede")

    @Volatile
    private var cachedConstructor: Constructor<UserRegisterData>? = null

    override fun toString(): String {
        // 38 is the exact length of "GeneratedJsonAdapter(UserRegisterData)".
        return buildString(38) {
                append("GeneratedJsonAdapter(")
                    .append("UserRegisterData")
                    .append(')')
        }
    }

    override fun fromJson(reader: z_2): UserRegisterData? {
        reader.beginObject()
        var anrede: String? = null
        var firma: String? = null
        var vorname: String? = null
        var nachname: String? = null
        var geburtsdatum: String? = null
        // Starts with all bits set. Each key read clears its bit, from Anrede at bit 0 to
        // Geburtsdatum at bit 4, so all five read gives -32.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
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
            // For example, reading only Vorname and Nachname gives mask0 = -1 and ~12 = -13. Set
            // bits 0, 1 and 4 take the declared null defaults.
            var localConstructor: Constructor<UserRegisterData>? = cachedConstructor
            if (localConstructor == null) {
                localConstructor = UserRegisterData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    f_2.DEFAULT_CONSTRUCTOR_MARKER
                )
                cachedConstructor = localConstructor
            }
            // mask0 follows the five values, and the trailing null fills the marker parameter.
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
        writer: f0_2,
        value_: UserRegisterData?
    ) {
        // A null value throws, because nothing here writes JSON null for the object.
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
