/*
 * Converts PannenhilfeResponse to and from a JSON object with the keys IntermediateClaimId,
 * CorrelationID and ChannelID. fromJson looks up each key in the options table, uses its index to
 * pick one of two String adapters taken from Moshi at construction, and skips unknown keys. Both
 * ID fields are required, while ChannelID may be absent or null. toJson writes all three keys in a
 * fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PannenhilfeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PannenhilfeResponse>() {

    /**
     * fromJson matches on the index of each name here (0, 1, 2), so reordering these names changes
     * which field each key fills.
     */
    val options: JsonReader.Options = JsonReader.Options.of("IntermediateClaimId", "CorrelationID", "ChannelID")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "intermediateClaimId")

    val channelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelId")

    override fun fromJson(reader: JsonReader): PannenhilfeResponse {
        reader.beginObject()
        var intermediateClaimId: String? = null
        var correlationId: String? = null
        var channelId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once through unexpectedNull instead of leaving the
                // field unset.
                0 -> intermediateClaimId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "intermediateClaimId",
                    "IntermediateClaimId",
                    reader
                )

                1 -> correlationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "correlationId",
                    "CorrelationID",
                    reader
                )

                // Unlike the two ID keys, a null or missing ChannelID is accepted and leaves
                // channelId null.
                2 -> channelId = channelIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object is read, so key order does not
        // matter. For example, {"CorrelationID":"c1","IntermediateClaimId":"i1","X":5} gives
        // channelId null, while dropping CorrelationID throws missingProperty. A repeated key
        // keeps its last value.
        return PannenhilfeResponse(
            intermediateClaimId
                ?: throw Util.missingProperty("intermediateClaimId", "IntermediateClaimId", reader),
            correlationId ?: throw Util.missingProperty("correlationId", "CorrelationID", reader),
            channelId
        )
    }

    override fun toJson(writer: JsonWriter, value: PannenhilfeResponse?) {
        // A null top-level value cannot be written, so callers that need one must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IntermediateClaimId")
        stringAdapter.toJson(writer, value.intermediateClaimId)
        writer.name("CorrelationID")
        stringAdapter.toJson(writer, value.correlationId)
        writer.name("ChannelID")
        channelIdAdapter.toJson(writer, value.channelId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PannenhilfeResponse)"
}
