/*
 * Reads and writes ActiveServiceRequest as a JSON object with the keys request, response and
 * additionalData, delegating each value to the adapter Moshi supplies for its type. fromJson
 * accepts the three keys in any order and skips any others. Only after the closing brace does it
 * check that all three were present. toJson writes them back in a fixed order. Every property is
 * required and non-null, so either a missing key or an explicit null makes parsing fail.
 */
package de.renmeno.mobile.pannenhilfe.apil.service

import de.renmeno.mobile.pannenhilfe.apil.service.domain.PannenhilfeResponse
import de.renmeno.mobile.pannenhilfe.apil.service.domain.ServiceRequestRequest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [ActiveServiceRequest].
 *
 * It contains a [JsonAdapter] for each parameter of its primary constructor.
 */
@Suppress("ClassName", "UNNECESSARY_SAFE_CALL", "unused")
public class ActiveServiceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveServiceRequest>() {
    /**
     * Index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request", "response", 
            "additionalData")

    /**
     * Nested types are parsed by whatever adapter Moshi resolves for them, so that adapter's own
     * rules apply inside each value.
     */
    private val requestAdapter: JsonAdapter<ServiceRequestRequest> =
            moshi.adapter(ServiceRequestRequest::class.java, emptySet(), "request")

    private val responseAdapter: JsonAdapter<PannenhilfeResponse> =
            moshi.adapter(PannenhilfeResponse::class.java, emptySet(), "response")

    private val additionalDataAdapter: JsonAdapter<RequestExtraInfo> =
            moshi.adapter(RequestExtraInfo::class.java, emptySet(), "additionalData")

    override fun toString(): String = "GeneratedJsonAdapter(ActiveServiceRequest)"

    /**
     * Null locals record which keys have been seen. Unlike the Location adapter, a null still left
     * at the end is an error.
     */
    override fun fromJson(reader: JsonReader): ActiveServiceRequest {
        var request: ServiceRequestRequest? = null
        var response: PannenhilfeResponse? = null
        var additionalData: RequestExtraInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value replaces the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with a JsonDataException naming the
                // property, instead of waiting for the missing-key check.
                0 -> request = 
                        requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
                        "request", reader)
                1 -> response = 
                        responseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response",
                        "response", reader)
                2 -> additionalData = 
                        additionalDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("additionalData", "additionalData", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also discards nested objects and arrays, so unknown keys holding
                    // values of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after the closing brace, so keys may arrive in any order within
        // the object.
        reader.endObject()
        if (request == null) {
            throw Util.missingProperty("request", "request", reader)
        }
        if (response == null) {
            throw Util.missingProperty("response", "response", reader)
        }
        // Example: {"request":{…},"response":{…}} reads both values and then throws here, because
        // additionalData was never seen.
        if (additionalData == null) {
            throw Util.missingProperty("additionalData", "additionalData", reader)
        }
        // The preceding null checks smart-cast the locals, so they can fill the non-null
        // constructor parameters directly.
        return ActiveServiceRequest(
                request = request,
                response = response,
                additionalData = additionalData
        )
    }

    /**
     * Writes the three keys in a fixed order, whatever order they were read in. A null argument
     * throws, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ActiveServiceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request")
        requestAdapter.toJson(writer, value.request)
        writer.name("response")
        responseAdapter.toJson(writer, value.response)
        writer.name("additionalData")
        additionalDataAdapter.toJson(writer, value.additionalData)
        writer.endObject()
    }
}
