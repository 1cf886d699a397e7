/*
 * Reads and writes CouchbaseMobilityBoxTicketDetails as a JSON object with keys meta and
 * properties, handing meta to an adapter obtained from the Moshi instance and properties to a
 * string adapter. Both fields are optional, so fromJson never fails on a missing key. Unknown keys
 * are skipped, and a repeated key keeps its last value.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CouchbaseMobilityBoxTicketDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouchbaseMobilityBoxTicketDetails>() {
    /**
     * A name's position in this list is the index selectName returns: 0 for meta, 1 for
     * properties, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meta", "properties")

    private val nullableCouchbaseMobilityBoxTicketMetaDetailsAdapter:
            JsonAdapter<CouchbaseMobilityBoxTicketMetaDetails?> = moshi.adapter(
        CouchbaseMobilityBoxTicketMetaDetails::class.java, emptySet<Annotation>(),
        "meta"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet<Annotation>(),
        "propertiesJson"
    )

    override fun fromJson(reader: JsonReader): CouchbaseMobilityBoxTicketDetails {
        reader.beginObject()
        var meta: CouchbaseMobilityBoxTicketMetaDetails? = null
        var propertiesJson: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> meta = nullableCouchbaseMobilityBoxTicketMetaDetailsAdapter.fromJson(reader)
                // properties is read as a JSON string, so a nested object under that key makes the
                // string adapter throw rather than being stored as text.
                1 -> propertiesJson = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent and null keys both leave a field null; for example, {} gives meta = null and
        // propertiesJson = null.
        return CouchbaseMobilityBoxTicketDetails(
            meta = meta,
            propertiesJson = propertiesJson
        )
    }

    override fun toJson(writer: JsonWriter, value_: CouchbaseMobilityBoxTicketDetails?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("meta")
        nullableCouchbaseMobilityBoxTicketMetaDetailsAdapter.toJson(writer, value_.meta)
        writer.name("properties")
        nullableStringAdapter.toJson(writer, value_.propertiesJson)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(")
        append("CouchbaseMobilityBoxTicketDetails")
        append(')')
    }
}
