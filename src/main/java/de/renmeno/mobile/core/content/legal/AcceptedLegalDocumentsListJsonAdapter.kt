/*
 * Converts AcceptedLegalDocumentsList to and from JSON with Moshi, mapping the JSON key "id" to
 * docId. All three fields have defaults, so reading records the fields it found in a bitmask. The
 * mask decides between the plain constructor and a cached reflective defaults constructor. Writing
 * always emits every field.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcceptedLegalDocumentsListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptedLegalDocumentsList>() {

    /**
     * The indices 0, 1 and 2 from selectName follow this list and must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "documentsList")

    /**
     * Shared by both id and type, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "docId")

    private val documentsListAdapter: JsonAdapter<List<AcceptedLegalDocument>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AcceptedLegalDocument::class.java), emptySet(), "documentsList")

    @Volatile
    private var constructorRef: Constructor<AcceptedLegalDocumentsList>? = null

    override fun fromJson(reader: JsonReader): AcceptedLegalDocumentsList? {
        reader.beginObject()
        var docId: String? = null
        var type: String? = null
        var documentsList: List<AcceptedLegalDocument>? = null
        // Bits 0, 1 and 2 stand for docId, type and documentsList; each stays set while that field
        // is absent, marking it for its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docId = stringAdapter.fromJson(reader)
                    if (docId == null) {
                        // The first name is the property and the second the JSON key, so the error
                        // names both docId and "id".
                        throw Util.unexpectedNull("docId", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    documentsList = documentsListAdapter.fromJson(reader)
                    if (documentsList == null) {
                        throw Util.unexpectedNull("documentsList", "documentsList", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits were cleared. Example: JSON with id and documentsList
        // but no type gives -1 & ~1 & ~4 = 0xfffffffa, so the reflective branch runs and type
        // becomes the empty default.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AcceptedLegalDocumentsList(
                docId = docId as String,
                type = type as String,
                documentsList = documentsList as List<AcceptedLegalDocument>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<AcceptedLegalDocumentsList> =
                this.constructorRef ?: AcceptedLegalDocumentsList::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Receives mask0 so the defaults constructor fills each absent field; the constructor
            // is looked up once and kept in the volatile constructorRef.
            localConstructor.newInstance(
                docId,
                type,
                documentsList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AcceptedLegalDocumentsList?) {
        // Null values are refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.docId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("documentsList")
        documentsListAdapter.toJson(writer, value.documentsList)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("AcceptedLegalDocumentsList").append(')')
    }
}
