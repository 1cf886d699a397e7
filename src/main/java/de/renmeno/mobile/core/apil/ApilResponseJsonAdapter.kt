/*
 * A hand-written Moshi adapter for ApilResponse with one concrete type argument for T. The
 * constructor resolves three delegate adapters once: one for the data type, one for the Success
 * boolean and one for the Messages list, and every call reuses them. fromJson accepts the keys in
 * any order, sends each known name to its delegate, and checks that all three properties are
 * present only after the object is closed. toJson always writes Data, Success and Messages in that
 * fixed order.
 */
package de.renmeno.mobile.core.apil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

internal class ApilResponseJsonAdapter<T : Any>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<ApilResponse<T>>() {

    init {
        // ApilResponse has exactly one type parameter, so an array of two types fails here with a
        // message reporting 2.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}".toString() }
    }

    /**
     * The indexes 0, 1 and 2 returned by selectName stand for Data, Success and Messages in the
     * when below.
     */
    private val options = JsonReader.Options.of("Data", "Success", "Messages")

    private val tAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "success"
    )

    private val listOfAdacResultMessageAdapter: JsonAdapter<List<AdacResultMessage>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AdacResultMessage::class.java),
            emptySet(), "messages"
        )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ApilResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApilResponse<T> {
        reader.beginObject()
        var data: T? = null
        var success: Boolean? = null
        var messages: List<AdacResultMessage>? = null
        while (reader.hasNext()) {
            // A key that is not in options yields -1, and its name and value are skipped, so extra
            // fields are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = tAnyAdapter.fromJson(reader)
                    // A key that is present but holds JSON null fails here at once. A key that is
                    // absent is caught later, after endObject.
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "Data", reader)
                    }
                }
                1 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("success", "Success", reader)
                    }
                }
                2 -> {
                    messages = listOfAdacResultMessageAdapter.fromJson(reader)
                    if (messages == null) {
                        throw Util.unexpectedNull("messages", "Messages", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absence can only be known once the whole object has been consumed. If a key appears
        // twice, the later value has already replaced the earlier one.
        if (data == null) {
            throw Util.missingProperty("data_", "Data", reader)
        }
        if (success == null) {
            throw Util.missingProperty("success", "Success", reader)
        }
        if (messages == null) {
            throw Util.missingProperty("messages", "Messages", reader)
        }
        return ApilResponse(
            data = data,
            success = success,
            messages = messages
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApilResponse<T>?) {
        // Null is refused rather than written as JSON null; nullable values need the nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Data")
        tAnyAdapter.toJson(writer, value_.data)
        writer.name("Success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("Messages")
        listOfAdacResultMessageAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
