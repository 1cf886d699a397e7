/*
 * Converts AppUser to and from JSON using the German keys listed in options and shared nullable
 * Int, String and Boolean adapters. fromJson collects values into locals in whatever order the
 * keys arrive and builds the object only after the closing brace is read. Because AppUser declares
 * no defaults, no bit mask or reflective constructor is needed. toJson writes all seven keys in a
 * fixed order, so a renamed key has to change both in options and in toJson.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppUserJsonAdapter(moshi: Moshi) : JsonAdapter<AppUser>() {
    /**
     * Positions 0 to 6 here are the indices matched in fromJson, so Anrede is 0 and
     * MobiltelefonNummer is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Anrede","Vorname","Nachname","Handicap","IstADACMitglied","Mitgliedsnummer","MobiltelefonNummer")

    /**
     * Looked up for the boxed Integer class and shared by salutation and handicap.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "salutation")

    /**
     * Shared by the four text properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAdacMember")

    override fun fromJson(reader: JsonReader): AppUser? {
        var salutation: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var handicap: Int? = null
        var isAdacMember: Boolean? = null
        var memberNumber: String? = null
        var phoneNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their value; a key seen twice
            // keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> salutation = nullableIntAdapter.fromJson(reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                3 -> handicap = nullableIntAdapter.fromJson(reader)
                4 -> isAdacMember = booleanAdapter.fromJson(reader)
                5 -> memberNumber = stringAdapter.fromJson(reader)
                6 -> phoneNumber = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Keys that never appeared pass null, which every parameter accepts.
        return AppUser(
            salutation = salutation,
            firstName = firstName,
            lastName = lastName,
            handicap = handicap,
            isAdacMember = isAdacMember,
            memberNumber = memberNumber,
            phoneNumber = phoneNumber
        )
    }

    /**
     * A null root value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AppUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, including those whose value is null.
        writer.beginObject()
        writer.name("Anrede")
        nullableIntAdapter.toJson(writer, value.salutation)
        writer.name("Vorname")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("Nachname")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("Handicap")
        nullableIntAdapter.toJson(writer, value.handicap)
        writer.name("IstADACMitglied")
        booleanAdapter.toJson(writer, value.isAdacMember)
        writer.name("Mitgliedsnummer")
        stringAdapter.toJson(writer, value.memberNumber)
        writer.name("MobiltelefonNummer")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }

    /**
     * A capacity of 30 fits the 29-character result.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AppUser").append(')')
    }
}
