/*
 * Reads and writes DamageDesc as a JSON object with the keys Schaden and Bemerkung. fromJson
 * gathers values in nullable locals and builds the object after endObject. Schaden must be present
 * and non-null, while Bemerkung may be missing or null. toJson writes both keys in that order and
 * rejects a null DamageDesc.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DamageDescJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DamageDesc>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Schaden", "Bemerkung")

    private val damageAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "damage")

    private val commentAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
         emptySet(),
        "comment")

    override fun toString(): String = "GeneratedJsonAdapter(DamageDesc)"

    override fun fromJson(reader: JsonReader): DamageDesc {
        var damage: Int? = null
        var comment: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A Schaden that is present but null fails here. An absent one gets through the
                // loop and fails at missingProperty below.
                0 -> damage = damageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("damage", "Schaden", reader)
                1 -> comment = commentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Schaden":3} builds DamageDesc(3, null), while {"Bemerkung":"x"} throws
        // because damage is still null.
        return DamageDesc(
            damage = damage ?: throw Util.missingProperty("damage", "Schaden", reader),
            comment = comment)
    }

    override fun toJson(writer: JsonWriter, value: DamageDesc?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Schaden")
        damageAdapter.toJson(writer, value.damage)
        writer.name("Bemerkung")
        // A null comment is written as JSON null or dropped, depending on the writer's
        // serializeNulls setting.
        commentAdapter.toJson(writer, value.comment)
        writer.endObject()
    }
}
