/*
 * Reads and writes a ticket area as a JSON object with the keys "id" and "properties", handing
 * each value to an adapter taken from the Moshi instance. fromJson accepts the keys in any order,
 * skips unknown keys and throws on null or absent values. toJson writes both keys in a fixed
 * order.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for CouchbaseMobilityBoxTicketArea.
 */
class CouchbaseMobilityBoxTicketAreaJsonAdapter(moshi: Moshi) : JsonAdapter<CouchbaseMobilityBoxTicketArea>() {
    /**
     * The order here fixes what selectName returns: 0 for "id", 1 for "properties" and -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("id", "properties")
    /**
     * The last argument names the property that Moshi reports in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ticketAreaId")
    private val couchbaseMobilityBoxTicketAreaPropertiesAdapter: JsonAdapter<CouchbaseMobilityBoxTicketAreaProperties> = moshi.adapter(CouchbaseMobilityBoxTicketAreaProperties::class.java, emptySet(), "ticketAreaProperties")

    override fun fromJson(reader: JsonReader): CouchbaseMobilityBoxTicketArea {
        reader.beginObject()
        var ticketAreaId: String? = null
        var ticketAreaProperties: CouchbaseMobilityBoxTicketAreaProperties? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    ticketAreaId = stringAdapter.fromJson(reader)
                    if (ticketAreaId == null) {
                        throw Util.unexpectedNull("ticketAreaId", "id", reader)
                    }
                }

                1 -> {
                    ticketAreaProperties = couchbaseMobilityBoxTicketAreaPropertiesAdapter.fromJson(reader)
                    if (ticketAreaProperties == null) {
                        throw Util.unexpectedNull("ticketAreaProperties", "properties", reader)
                    }
                }

                -1 -> {
                    // An unknown key, such as "name", is skipped together with its value so the
                    // reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key given with a null value has already thrown inside the loop, so these checks fire
        // only when a key never appeared at all.
        if (ticketAreaId == null) {
            throw Util.missingProperty("ticketAreaId", "id", reader)
        }
        if (ticketAreaProperties == null) {
            throw Util.missingProperty("ticketAreaProperties", "properties", reader)
        }

        return CouchbaseMobilityBoxTicketArea(ticketAreaId, ticketAreaProperties)
    }

    override fun toJson(writer: JsonWriter, value_: CouchbaseMobilityBoxTicketArea?) {
        // A null area is rejected here; writing a nullable value needs the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.ticketAreaId)
        writer.name("properties")
        couchbaseMobilityBoxTicketAreaPropertiesAdapter.toJson(writer, value_.ticketAreaProperties)
        writer.endObject()
    }

    override fun toString(): String {
        // 52 is only the builder's starting capacity, not a limit on the result.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("CouchbaseMobilityBoxTicketArea").append(')')
        }
    }
}
