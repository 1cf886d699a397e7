/*
 * A hand-written Moshi adapter for ApilResponseNoData, which carries only the Success flag and the
 * Messages list. Both delegate adapters are resolved once from the Moshi instance at construction.
 * fromJson collects the two properties in any key order and ignores unknown keys, so a Data field
 * from a full response is skipped. It fails if either property is null or absent. toJson writes
 * Success and then Messages.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ApilResponseNoDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApilResponseNoData>() {

    /**
     * Index 0 is Success and 1 is Messages, matching the when branches below.
     */
    private val options = JsonReader.Options.of("Success", "Messages")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "success"
    )

    private val listOfAdacResultMessageAdapter: JsonAdapter<List<AdacResultMessage>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AdacResultMessage::class.java),
            emptySet(), "messages"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ApilResponseNoData").append(')') }

    override fun fromJson(reader: JsonReader): ApilResponseNoData {
        reader.beginObject()
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        while (reader.hasNext()) {
            // For input such as {"Data":{},"Success":true,"Messages":[]}, Data maps to -1 and is
            // skipped, and the two known keys are read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected as soon as it is read.
                    if (success == null) {
                        throw Util.unexpectedNull("success", "Success", reader)
                    }
                }
                1 -> {
                    messages = listOfAdacResultMessageAdapter.fromJson(reader)
                    if (messages == null) {
                        throw Util.unexpectedNull("messages", "Messages", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so a missing key is reported once the entire
        // object has been read.
        if (success == null) {
            throw Util.missingProperty("success", "Success", reader)
        }
        if (messages == null) {
            throw Util.missingProperty("messages", "Messages", reader)
        }
        return ApilResponseNoData(
            success = success,
            messages = messages
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApilResponseNoData?) {
        // A null value cannot be written as JSON null here; callers must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("Messages")
        listOfAdacResultMessageAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
