/*
 * Converts AcceptedLegalDocument to and from JSON with Moshi, handing each field to a per-type
 * adapter taken from the Moshi instance. Reading notes in a bitmask which defaulted fields
 * appeared. If both appeared, it calls the constructor directly; otherwise it calls a reflectively
 * found defaults constructor with that mask, cached in constructorRef. Writing always emits all
 * three fields.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedLegalDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptedLegalDocument>() {

    /**
     * The name order here fixes the indices selectName returns, so branches 0, 1 and 2 in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId",
        "legalDocument", "timestamp")

    private val documentIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentId")

    private val legalDocumentAdapter: JsonAdapter<LegalDocumentMetadata> =
        moshi.adapter(LegalDocumentMetadata::class.java, emptySet<Annotation>(), "legalDocument")

    private val timestampAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    /**
     * Looked up on the first read that lacks a defaulted field; volatile so a reference set by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AcceptedLegalDocument>? = null

    override fun fromJson(reader: JsonReader): AcceptedLegalDocument? {
        reader.beginObject()
        var documentId: String? = null
        var legalDocument: LegalDocumentMetadata? = null
        var timestamp: Long? = 0
        // All bits start set; bit 0 stands for documentId and bit 2 for timestamp, and a bit still
        // set means that field was absent and takes its default. legalDocument has no default, so
        // bit 1 is never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped with their values, so extra JSON keys do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = documentIdAdapter.fromJson(reader)
                    if (documentId == null) {
                        throw Util.unexpectedNull(
                            "documentId", "documentId", reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    legalDocument = legalDocumentAdapter.fromJson(reader)
                    if (legalDocument == null) {
                        throw Util.unexpectedNull(
                            "legalDocument", "legalDocument", reader
                        )
                    }
                }
                2 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull(
                            "timestamp", "timestamp", reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, meaning both defaulted fields were read.
        // Example: JSON with only documentId and legalDocument leaves 0xfffffffe, so the
        // reflective branch runs and timestamp becomes 0L.
        return if (mask0 == 0xfffffffa.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AcceptedLegalDocument(
                documentId = documentId as String,
                legalDocument = legalDocument
                    ?: throw Util.missingProperty(
                        "legalDocument",
                        "legalDocument", reader
                    ),
                timestamp = timestamp!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AcceptedLegalDocument> =
                this.constructorRef ?: AcceptedLegalDocument::class.java.getDeclaredConstructor(
                    String::class.java, LegalDocumentMetadata::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing int is the mask telling the defaults constructor which parameters take
            // their defaults, and the marker slot is passed as null. A missing legalDocument
            // throws before this call.
            localConstructor.newInstance(
                documentId,
                legalDocument
                    ?: throw Util.missingProperty(
                        "legalDocument",
                        "legalDocument", reader
                    ),
                timestamp,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AcceptedLegalDocument?) {
        // Null values are refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        documentIdAdapter.toJson(writer, value.documentId)
        writer.name("legalDocument")
        legalDocumentAdapter.toJson(writer, value.legalDocument)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("AcceptedLegalDocument").append(')')
    }
}
