/*
 * Reads and writes PannenhilfeMessageDetails as a JSON object through Moshi's streaming API.
 * fromJson walks the keys once and hands each value to the adapter for that field's type. It
 * collects the results in locals and builds the data class only after the object ends. Claim and
 * service go to the adapters Moshi supplies for their types. toJson writes all eight keys in a
 * fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PannenhilfeMessageDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PannenhilfeMessageDetails>() {
    /**
     * Order matters here: selectName returns a key's index in this list, and the when branches in
     * fromJson depend on it, so inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("correlationId",
        "channelId", "sendTime", "claim", "policy", "caller", "vehicle", "service")

    /**
     * One adapter serves both correlationId and sendTime, since both are nullable strings.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "correlationId")

    private val channelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "channelId")

    private val claimAdapter: JsonAdapter<PannenhilfeClaim?> =
        moshi.adapter(PannenhilfeClaim::class.java, emptySet(), "claim")

    /**
     * One adapter serves policy, caller and vehicle. Being typed Any, it reads JSON objects,
     * arrays, strings, numbers and booleans into maps, lists, strings, Doubles and booleans.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "policy")

    private val serviceAdapter: JsonAdapter<PannenhilfeService?> =
        moshi.adapter(PannenhilfeService::class.java, emptySet(), "service")

    /**
     * A key absent from the input leaves its local null, and a key seen twice keeps the later
     * value.
     */
    override fun fromJson(reader: JsonReader): PannenhilfeMessageDetails {
        var correlationId: String? = null
        var channelId: String? = null
        var sendTime: String? = null
        var claim: PannenhilfeClaim? = null
        var policy: Any? = null
        var caller: Any? = null
        var vehicle: Any? = null
        var service: PannenhilfeService? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> correlationId = stringAdapter.fromJson(reader)

                // An explicit JSON null for channelId throws here. A missing channelId is caught
                // only after the whole object has been read.
                1 -> channelId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                    "channelId", reader)

                2 -> sendTime = stringAdapter.fromJson(reader)

                3 -> claim = claimAdapter.fromJson(reader)

                4 -> policy = objectAdapter.fromJson(reader)

                5 -> caller = objectAdapter.fromJson(reader)

                6 -> vehicle = objectAdapter.fromJson(reader)

                7 -> service = serviceAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"correlationId":"a"} ends with channelId still null, so missingProperty throws
        // instead of building the object.
        return PannenhilfeMessageDetails(correlationId, channelId ?: throw Util.missingProperty("channelId",
                "channelId", reader), sendTime, claim, policy, caller, vehicle, service)
    }

    /**
     * Null properties still pass through their adapters, so whether they appear as null in the
     * output is left to the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value: PannenhilfeMessageDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("correlationId")
        stringAdapter.toJson(writer, value.correlationId)
        writer.name("channelId")
        channelIdAdapter.toJson(writer, value.channelId)
        writer.name("sendTime")
        stringAdapter.toJson(writer, value.sendTime)
        writer.name("claim")
        claimAdapter.toJson(writer, value.claim)
        writer.name("policy")
        objectAdapter.toJson(writer, value.policy)
        writer.name("caller")
        objectAdapter.toJson(writer, value.caller)
        writer.name("vehicle")
        objectAdapter.toJson(writer, value.vehicle)
        writer.name("service")
        serviceAdapter.toJson(writer, value.service)
        writer.endObject()
    }

    /**
     * The capacity of 49 fits the 47 characters appended below.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PannenhilfeMessageDetails").append(')')
    }
}
