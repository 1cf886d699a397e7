/*
 * Converts IdentificationMediumJson to and from a JSON object whose only recognised key,
 * "photo_id_lite", holds the ticket owner. fromJson skips every other key and passes that key's
 * value to the TicketOwner adapter obtained from Moshi. toJson writes that single key back.
 */
package de.renmeno.mobile.travelsuite.data.ticket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class IdentificationMediumJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IdentificationMediumJson>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "photo_id_lite",
        )

    /**
     * Obtained once from Moshi and used in both directions; it parses the nested owner object.
     */
    private val ticketOwnerAdapter: JsonAdapter<TicketOwner> =
        moshi.adapter<TicketOwner>(
            TicketOwner::class.java,
            emptySet(),
            "ticketOwner",
        )

    override fun toString(): String =
        buildString(46) { append("GeneratedJsonAdapter(IdentificationMediumJson)") }

    override fun fromJson(reader: JsonReader): IdentificationMediumJson {
        var ticketOwner: TicketOwner? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // "photo_id_lite" is index 0. Any other key yields -1 and is skipped with its value,
            // so extra keys never cause an error. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null here throws unexpectedNull at once, naming the property
                // ticketOwner and its JSON key.
                0 -> {
                    ticketOwner =
                        ticketOwnerAdapter.fromJson(reader)
                            ?: throw JsonUtil.unexpectedNull(
                                "ticketOwner",
                                "photo_id_lite",
                                reader,
                            )
                }
            }
        }
        reader.endObject()
        // If the key never appeared, missingProperty is thrown after endObject, so an empty object
        // {} fails here.
        return IdentificationMediumJson(
            ticketOwner = ticketOwner ?: throw JsonUtil.missingProperty(
                "ticketOwner",
                "photo_id_lite",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IdentificationMediumJson?,
    ) {
        // A null value is refused; wrap this adapter with nullSafe() to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photo_id_lite")
        ticketOwnerAdapter.toJson(writer, value_.ticketOwner)
        writer.endObject()
    }
}
