/*
 * Reads and writes a UserDevice as a JSON object with the keys RuntimeContainer and OsAndVersion,
 * both required non-null strings. One shared String adapter handles both keys. fromJson collects
 * the values during the loop and checks for absent keys after endObject, so a null value and a
 * missing key raise different errors.
 */
package de.renmeno.mobile.pannenhilfe.apil.service.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [UserDevice].
 */
class UserDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<UserDevice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("RuntimeContainer", "OsAndVersion")

    /**
     * The name runtimeContainer labels this adapter in Moshi messages, yet the same adapter also
     * serves OsAndVersion.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "runtimeContainer")

    override fun fromJson(reader: JsonReader): UserDevice {
        var runtimeContainer: String? = null
        var osAndVersion: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 ->  // Unknown name, skip it.
                {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The Elvis throw rejects "RuntimeContainer": null at once instead of waiting
                    // for the missing-key check.
                    runtimeContainer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "runtimeContainer",
                        "RuntimeContainer",
                        reader
                    )
                }
                1 -> {
                    osAndVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "osAndVersion", "OsAndVersion",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // Example: {"OsAndVersion":"x"} passes the loop, then fails here because runtimeContainer
        // was never set.
        if (runtimeContainer == null) {
            throw Util.missingProperty("runtimeContainer", "RuntimeContainer", reader)
        }
        if (osAndVersion == null) {
            throw Util.missingProperty("osAndVersion", "OsAndVersion", reader)
        }
        return UserDevice(runtimeContainer, osAndVersion)
    }

    override fun toJson(writer: JsonWriter, value: UserDevice?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("RuntimeContainer")
        stringAdapter.toJson(writer, value.runtimeContainer)
        writer.name("OsAndVersion")
        stringAdapter.toJson(writer, value.osAndVersion)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserDevice)"
}
