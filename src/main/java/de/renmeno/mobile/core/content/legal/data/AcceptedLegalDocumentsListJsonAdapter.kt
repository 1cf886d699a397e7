/*
 * Converts AcceptedLegalDocumentsList to and from JSON, mapping docId to key id and legacyList to
 * key documentsList. Both String fields share one String adapter, and each list uses an adapter
 * built for a List of its element type. fromJson clears one mask bit per key it reads and takes
 * the primary constructor only when all four keys were present. Otherwise it uses the cached
 * Kotlin defaults constructor, so absent fields keep their defaults. toJson always writes all four
 * keys.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AcceptedLegalDocumentsListJsonAdapter(moshi: Moshi) :
        JsonAdapter<AcceptedLegalDocumentsList>() {
    /**
     * Positions 0 to 3 here are the when branch numbers in fromJson and also the mask bits those
     * branches clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "documentsList",
            "versionedDocumentsList")

    private val docIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "docId")

    private val legacyListAdapter: JsonAdapter<List<AcceptedLegalDocument>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AcceptedLegalDocument::class.java),
                    emptySet(), "legacyList")

    private val versionedDocumentsListAdapter: JsonAdapter<List<AcceptedVersionedLegalDocument>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AcceptedVersionedLegalDocument::class.java), emptySet(),
                    "versionedDocumentsList")

    /**
     * Looked up on the first object that lacks a key and reused afterward; volatile makes the
     * stored value visible across threads.
     */
    @Volatile
    private var cachedConstructor: Constructor<AcceptedLegalDocumentsList>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AcceptedLegalDocumentsList").append(')')
    }

    override fun fromJson(reader: JsonReader): AcceptedLegalDocumentsList {
        var docId: String? = null
        var type: String? = null
        var legacyList: List<AcceptedLegalDocument>? = null
        var versionedDocumentsList: List<AcceptedVersionedLegalDocument>? = null
        // A bit stays set while the matching defaulted property has not been read
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for any key throws unexpectedNull, naming both the property
                    // and the JSON key, rather than falling back to the default.
                    docId = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docId", "id",
                            reader)
                    mask = (mask and 0xfffffffe.toInt())
                }
                1 -> {
                    type = docIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask = (mask and 0xfffffffd.toInt())
                }
                2 -> {
                    legacyList = legacyListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legacyList",
                            "documentsList", reader)
                    mask = (mask and 0xfffffffb.toInt())
                }
                3 -> {
                    versionedDocumentsList = versionedDocumentsListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("versionedDocumentsList", "versionedDocumentsList",
                            reader)
                    mask = (mask and 0xfffffff7.toInt())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with bits 0 to 3 cleared, meaning every key was read, which is also why
        // the non-null casts below hold. For example, JSON with only id clears bit 0 alone,
        // leaving mask at 0xfffffffe, and the else branch gets an empty type and empty lists from
        // the defaults.
        return if (mask == 0xfffffff0.toInt()) {
            AcceptedLegalDocumentsList(
                    docId = docId as String,
                    type = type as String,
                    legacyList = legacyList as List<AcceptedLegalDocument>,
                    versionedDocumentsList = versionedDocumentsList as List<AcceptedVersionedLegalDocument>,
            )
        } else {
            val localConstructor: Constructor<AcceptedLegalDocumentsList> = cachedConstructor ?:
                    AcceptedLegalDocumentsList::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        cachedConstructor = it
                    }
            // Unread fields are passed as null; the defaults constructor replaces each one whose
            // mask bit is still set, and the trailing null fills the marker parameter.
            localConstructor.newInstance(docId, type, legacyList, versionedDocumentsList, mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AcceptedLegalDocumentsList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        docIdAdapter.toJson(writer, value_.docId)
        writer.name("type")
        docIdAdapter.toJson(writer, value_.type)
        writer.name("documentsList")
        legacyListAdapter.toJson(writer, value_.legacyList)
        writer.name("versionedDocumentsList")
        versionedDocumentsListAdapter.toJson(writer, value_.versionedDocumentsList)
        writer.endObject()
    }
}
