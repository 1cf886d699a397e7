/*
 * Reads and writes UserDataSession as a JSON object with the keys type, owner, timestamp and
 * deviceName. fromJson decodes each key with the shared adapters and records in a bit mask which
 * defaulted strings arrived. It builds the object directly or through the defaults constructor
 * cached in constructorRef, and it requires timestamp to be present. toJson writes the four keys
 * in a fixed order.
 */
package de.renmeno.mobile.logincomponent.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.config4.InstantZoned

/**
 * [JsonAdapter] for [UserDataSession].
 */
class UserDataSessionJsonAdapter(moshi: Moshi) : JsonAdapter<UserDataSession>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "owner",
        "timestamp",
        "deviceName",
    )

    /**
     * A non-null String adapter used for type, owner and deviceName, so a JSON null for any of
     * them throws in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val timestampAdapter: JsonAdapter<InstantZoned> =
        moshi.adapter(InstantZoned::class.java, emptySet(), "timestamp")

    @Volatile
    private var constructorRef: Constructor<UserDataSession>? = null

    /**
     * The capacity of 37 is the exact length of "GeneratedJsonAdapter(UserDataSession)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("UserDataSession").append(')')
    }

    override fun fromJson(reader: JsonReader): UserDataSession {
        reader.beginObject()

        var type: String? = null
        var owner: String? = null
        var timestamp: InstantZoned? = null
        var deviceName: String? = null

        // A set bit marks a defaulted property missing from the JSON; the synthetic constructor then fills it in.
        var bitCache = -1

        while (reader.hasNext()) {
            // Unknown names are skipped along with their values, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    bitCache = bitCache and 0x1.inv()
                }
                1 -> {
                    owner = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("owner", "owner", reader)
                    bitCache = bitCache and 0x2.inv()
                }
                2 -> {
                    // No bit is cleared here: timestamp has no default, so its presence is checked
                    // by the null tests below rather than by the mask.
                    timestamp = timestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                }
                3 -> {
                    deviceName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceName", "deviceName", reader)
                    bitCache = bitCache and 0x8.inv()
                }
            }
        }

        reader.endObject()

        // Clearing bits 0, 1 and 3 from -1 gives -0xc (-12), and bit 2 stays set in every case.
        // For example, JSON with only type and timestamp leaves -2, so the defaults constructor
        // fills owner and deviceName with empty strings.
        return if (bitCache == -0xc) {
            UserDataSession(
                type as String,
                owner as String,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                deviceName as String,
            )
        } else {
            // Looked up by the first read that lacks a string key, then reused by later reads.
            val constructor = constructorRef
                ?: UserDataSession::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    InstantZoned::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // A missing timestamp throws here as well, before the defaults constructor is invoked.
            constructor.newInstance(
                type,
                owner,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
                deviceName,
                bitCache,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserDataSession?) {
        // Throws for null; the adapter must be wrapped with nullSafe() to write a null session.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("owner")
        stringAdapter.toJson(writer, value.owner)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.endObject()
    }
}
