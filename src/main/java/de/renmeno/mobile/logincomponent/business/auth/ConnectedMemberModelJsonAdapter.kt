/*
 * Reads and writes ConnectedMemberModel as JSON with German keys. fromJson stores each recognised
 * value in a local and clears that key's bit in a mask. If all six keys arrived, it calls the
 * constructor directly. Otherwise it calls Kotlin's default-argument constructor by reflection
 * with the mask, so absent properties take their defaults. toJson writes all six keys in a fixed
 * order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import org.threeten.bp.LocalDateTime

@OptIn(ExperimentalStdlibApi::class)
class ConnectedMemberModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectedMemberModel>() {

    /**
     * selectName returns an index into this list, so its order must match the when branches in
     * fromJson.
     */
    private val options: Options =
        Options.of(
            "Anrede",
            "Firma",
            "Vorname",
            "Nachname",
            "Beguenstigter",
            "Geburstdatum"
        )

    /**
     * Uses the boxed Integer class, so a JSON null reads as a null salutation.
     */
    private val salutationAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "salutation")

    /**
     * All four String properties share this adapter.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "company")

    private val birthDateAdapter = moshi.adapter<LocalDateTime?>(LocalDateTime::class.java, emptySet(), "birthDate")

    /**
     * Cached after the first read that lacks a key; volatile so other threads see the cached
     * value.
     */
    @Volatile
    private var constructorRef: Constructor<ConnectedMemberModel>? = null

    override fun fromJson(reader: JsonReader): ConnectedMemberModel {
        var salutation: Int? = null
        var company: String? = null
        var name: String? = null
        var surname: String? = null
        var benefiter: String? = null
        var birthDate: LocalDateTime? = null
        // All bits are set at the start. Bit i is cleared once the key at options index i is read,
        // even when its value is null.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name that is not in options. A repeated key is read again, and its later
            // value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    salutation = salutationAdapter.fromJson(reader)
                    mask = mask and -2
                }

                1 -> {
                    company = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    surname = stringAdapter.fromJson(reader)
                    mask = mask and -9
                }

                4 -> {
                    benefiter = stringAdapter.fromJson(reader)
                    mask = mask and -17
                }

                5 -> {
                    birthDate = birthDateAdapter.fromJson(reader)
                    mask = mask and -33
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared. Example: a body with only Vorname gives -1 and
        // -5 = -5, so the reflective path runs instead.
        if (mask == -64) {
            // All parameters with defaults are set, invoke the constructor directly
            
            return ConnectedMemberModel(
                salutation = salutation,
                company = company,
                name = name,
                surname = surname,
                benefiter = benefiter,
                birthDate = birthDate
            )
        }
        // This is the synthetic constructor's signature: the six properties, then the Int mask and
        // the marker type.
        val localConstructor: Constructor<ConnectedMemberModel> = constructorRef ?:
            
        
        ConnectedMemberModel::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        String::class.java,
        String::class.java,
        String::class.java,
        String::class.java,
        LocalDateTime::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Set mask bits tell the constructor which parameters take defaults; the null fills the
        // marker slot.
        return localConstructor.newInstance(
            salutation,
            company,
            name,
            surname,
            benefiter,
            birthDate,
            mask,

            null, // DefaultConstructorMarker
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnectedMemberModel?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Anrede")
        salutationAdapter.toJson(writer, value.salutation)
        writer.name("Firma")
        stringAdapter.toJson(writer, value.company)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value.name)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value.surname)
        writer.name("Beguenstigter")
        stringAdapter.toJson(writer, value.benefiter)
        writer.name("Geburstdatum")
        birthDateAdapter.toJson(writer, value.birthDate)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(ConnectedMemberModel).
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ConnectedMemberModel").append(')')
    }
}
