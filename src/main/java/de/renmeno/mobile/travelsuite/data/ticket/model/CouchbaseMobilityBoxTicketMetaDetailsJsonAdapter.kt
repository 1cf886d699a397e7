/*
 * Converts CouchbaseMobilityBoxTicketMetaDetails to and from a three-key JSON object with Moshi.
 * fromJson gathers version, template and requires_engine in any order, then checks the two
 * required keys once the object closes. toJson writes them back under the same names. version may
 * be null or missing, and toModelSdk turns that into an empty string.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class CouchbaseMobilityBoxTicketMetaDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CouchbaseMobilityBoxTicketMetaDetails>() {
    /**
     * Indices 0 to 2 match the when branches in fromJson, so this order must stay in step with
     * them.
     */
    private val options: JsonReaderOptions =
        JsonReaderOptions.of(
            "version",
            "template",
            "requires_engine",
        )

    /**
     * The nullable delegate serves only version, the non-null one serves template and
     * requires_engine, and the name argument only labels Moshi's errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "version",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "template",
        )

    /**
     * If a key repeats, the last value wins. A JSON null for template or requires_engine throws at
     * once, while a missing one throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): CouchbaseMobilityBoxTicketMetaDetails {
        var version: String? = null
        var template: String? = null
        var requiresEngine: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> version = nullableStringAdapter.fromJson(reader)
                1 -> template = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("template", "template", reader)
                2 -> requiresEngine = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("requiresEngine", "requires_engine", reader)
                -1 -> {
                    // An unknown key is dropped, name first and then value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CouchbaseMobilityBoxTicketMetaDetails(
            version = version,
            template = template ?: throw JsonUtil.missingProperty("template", "template", reader),
            requiresEngine = requiresEngine ?: throw JsonUtil.missingProperty("requiresEngine", "requires_engine", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CouchbaseMobilityBoxTicketMetaDetails?,
    ) {
        // Null input is rejected; wrap the adapter with nullSafe() to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("template")
        stringAdapter.toJson(writer, value_.template)
        writer.name("requires_engine")
        stringAdapter.toJson(writer, value_.requiresEngine)
        writer.endObject()
    }

    /**
     * The capacity of 59 is the exact output length: 21 characters for the prefix, 37 for
     * CouchbaseMobilityBoxTicketMetaDetails and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(59) {
            append("GeneratedJsonAdapter(").append("CouchbaseMobilityBoxTicketMetaDetails").append(')')
        }
}
