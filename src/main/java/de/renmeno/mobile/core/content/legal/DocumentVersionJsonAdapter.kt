/*
 * Converts a DocumentVersion to and from a JSON object holding one string field, "number".
 * fromJson reads the object and records in a bit mask whether "number" was seen. It then either
 * calls the constructor directly, or calls the Kotlin default-arguments constructor through
 * reflection so that the declared default fills the missing field. toJson always writes the field,
 * whatever its value.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [DocumentVersion].
 */
class DocumentVersionJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentVersion>() {

    private val options: JsonReader.Options = JsonReader.Options.of("number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "number"
    )

    /**
     * Filled by the first reflective lookup and reused after that; volatile so that a reference
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<DocumentVersion>? = null

    override fun toString() = "GeneratedJsonAdapter(DocumentVersion)"

    override fun fromJson(reader: JsonReader): DocumentVersion {
        reader.beginObject()
        var number: String? = null
        // Bit 0 set means "number" has not been read yet. The mask starts as all ones and a read
        // clears bit 0, so a present key leaves 0xfffffffe.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws rather than falling back to the default,
                    // because the constructor is given a non-null String.
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are both consumed, so extra fields are
                    // ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to 0xfffffffe only when bit 0 was cleared, so number is known to be non-null on
        // this branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DocumentVersion(
                number = number!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DocumentVersion> =
                this.constructorRef ?: DocumentVersion::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // With bit 0 of mask0 still set, the constructor uses the default for number and
            // ignores the null passed for it; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                number,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DocumentVersion?) {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
