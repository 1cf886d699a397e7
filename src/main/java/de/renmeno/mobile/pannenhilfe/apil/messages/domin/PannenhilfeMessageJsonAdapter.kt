/*
 * Reads and writes PannenhilfeMessage as a JSON object with the keys MessageId and MessageData. It
 * passes the id to Moshi's Int adapter and the details to the adapter Moshi supplies for
 * PannenhilfeMessageDetails. Both keys are required: fromJson fails when either holds a JSON null
 * or is absent. toJson writes both keys in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PannenhilfeMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PannenhilfeMessage>() {
    /**
     * Indexes 0 and 1 here match the branches in fromJson, so this order must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("MessageId", "MessageData")

    private val messageIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "messageId")

    private val messageDetailsAdapter: JsonAdapter<PannenhilfeMessageDetails> =
        moshi.adapter(PannenhilfeMessageDetails::class.java, emptySet(), "messageDetails")

    override fun fromJson(reader: JsonReader): PannenhilfeMessage {
        var messageId: Int? = null
        var messageDetails: PannenhilfeMessageDetails? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id throws at once, naming both the property and its JSON key MessageId.
                0 -> messageId = messageIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                    "MessageId", reader)

                1 -> messageDetails = messageDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageDetails",
                    "MessageData", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so {"MessageId":1} fails here because
        // MessageData is missing.
        return PannenhilfeMessage(messageId ?: throw Util.missingProperty("messageId", "MessageId",
            reader), messageDetails ?: throw Util.missingProperty("messageDetails", "MessageData", reader))
    }

    override fun toJson(writer: JsonWriter, value: PannenhilfeMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MessageId")
        messageIdAdapter.toJson(writer, value.messageId)
        writer.name("MessageData")
        messageDetailsAdapter.toJson(writer, value.messageDetails)
        writer.endObject()
    }

    /**
     * The capacity of 41 fits the 40 characters appended below.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("PannenhilfeMessage").append(')')
        }
}
