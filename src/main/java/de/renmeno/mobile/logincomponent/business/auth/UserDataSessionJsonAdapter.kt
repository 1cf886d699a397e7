/*
 * Reads and writes UserDataSession as a JSON object with the keys type, owner, timestamp and
 * deviceName. One String adapter serves three of the keys, and an InstantZoned adapter serves the
 * timestamp. fromJson collects the values into locals and records in a bitmask which of type,
 * owner and deviceName were read. It then builds the object directly or through a reflectively
 * found constructor. toJson always writes all four keys in a fixed order.
 */
package de.renmeno.mobile.logincomponent.business.auth

import app.config4.InstantZoned
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserDataSessionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserDataSession>() {
    /**
     * The index order here is what selectName returns: 0 type, 1 owner, 2 timestamp, 3 deviceName.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "owner", "timestamp", "deviceName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )

    private val timestampAdapter: JsonAdapter<InstantZoned> =
        moshi.adapter(InstantZoned::class.java, emptySet(), "timestamp")

    /**
     * Stored after the first lookup so later calls reuse it; volatile so other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<UserDataSession>? = null

    override fun fromJson(reader: JsonReader): UserDataSession {
        var type: String? = null
        var owner: String? = null
        var timestamp: InstantZoned? = null
        var deviceName: String? = null
        // Bits 0, 1 and 3 are cleared as type, owner and deviceName are read. The timestamp has no
        // bit because both construction paths require it.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is present with a JSON null throws unexpectedNull instead of leaving the
            // local unset.
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    owner = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("owner", "owner", reader)
                    mask = mask and 2.inv()
                }

                2 -> timestamp = timestampAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                3 -> {
                    deviceName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceName", "deviceName", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1, 2 and 8 cleared is -12, so this branch runs only when type, owner and
        // deviceName were all read. For example, with deviceName absent the mask stays -4 and the
        // else branch runs.
        if (mask == -12) {
            return UserDataSession(
                type = type as String, owner = owner as String, timestamp = timestamp
                    ?: throw Util.missingProperty("timestamp", "timestamp", reader), deviceName =
                deviceName as String
            )
        } else {
            // The looked-up constructor takes the mask and a marker after the four values, so it
            // can tell which of the three arguments were not read. A missing timestamp still
            // throws missingProperty.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = UserDataSession::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    InstantZoned::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            return constructorRef.newInstance(
                type, owner,
                timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader), deviceName,
                mask, null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserDataSession?
    ) {
        // Null is rejected here; callers that need null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("owner")
        stringAdapter.toJson(writer, value_.owner)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserDataSession)"
    }
}
