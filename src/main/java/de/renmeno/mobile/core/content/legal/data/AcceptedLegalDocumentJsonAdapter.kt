/*
 * Converts AcceptedLegalDocument to and from a JSON object with keys documentId, legalDocument and
 * timestamp, passing each value to an adapter obtained from the Moshi instance. fromJson reads
 * keys in any order and tracks in a bit mask which defaulted properties appeared. It then calls
 * either the primary constructor or the Kotlin defaults constructor, which it looks up once by
 * reflection and caches. toJson always writes all three keys.
 */
package de.renmeno.mobile.core.content.legal.data

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AcceptedLegalDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptedLegalDocument>() {
    /**
     * Each entry's index here is the selectName result that the when branches in fromJson match
     * on, so this order must stay in step with those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("documentId", "legalDocument",
            "timestamp")

    private val documentIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "documentId")

    private val legalDocumentAdapter: JsonAdapter<LegalDocumentMetadata> =
            moshi.adapter(LegalDocumentMetadata::class.java, emptySet(), "legalDocument")

    private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "timestamp")

    /**
     * Filled on the first read that lacks a defaulted key; volatile so other threads see the
     * stored Constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<AcceptedLegalDocument>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AcceptedLegalDocument").append(')')
    }

    override fun fromJson(reader: JsonReader): AcceptedLegalDocument {
        var documentId: String? = null
        var legalDocument: LegalDocumentMetadata? = null
        var timestamp: Long = 0L
        // A bit stays set while the matching defaulted property has not been read
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    documentId = documentIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("documentId", "documentId", reader)
                    // Clears bit 0 for documentId, while timestamp clears bit 2: the bit index
                    // follows the constructor parameter position, and legalDocument at position 1
                    // has no default, so its bit is never touched.
                    mask = (mask and 0xfffffffe.toInt())
                }
                1 -> legalDocument = legalDocumentAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("legalDocument", "legalDocument", reader)

                2 -> {
                    timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                    mask = (mask and 0xfffffffb.toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, so it means both defaulted keys were read.
        // For example, JSON holding only legalDocument leaves mask at -1 and takes the else
        // branch, where the constructor fills documentId with empty and timestamp with 0. In both
        // branches a missing legalDocument throws missingProperty.
        return if (mask == 0xfffffffa.toInt()) {
            AcceptedLegalDocument(
                    documentId = documentId as String,
                    legalDocument = legalDocument ?: throw Util.missingProperty("legalDocument",
                            "legalDocument", reader),
                    timestamp = timestamp,
            )
        } else {
            val localConstructor: Constructor<AcceptedLegalDocument> = cachedConstructor ?:
                    AcceptedLegalDocument::class.java.getDeclaredConstructor(String::class.java,
                    LegalDocumentMetadata::class.java, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        cachedConstructor = it
                    }
            localConstructor.newInstance(documentId, legalDocument ?: throw Util.missingProperty(
                    "legalDocument", "legalDocument", reader), timestamp, mask, null)
        }
    }

    /**
     * Throws on a null value rather than writing JSON null, and writes default values out like any
     * other value.
     */
    override fun toJson(writer: JsonWriter, value_: AcceptedLegalDocument?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("documentId")
        documentIdAdapter.toJson(writer, value_.documentId)
        writer.name("legalDocument")
        legalDocumentAdapter.toJson(writer, value_.legalDocument)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
