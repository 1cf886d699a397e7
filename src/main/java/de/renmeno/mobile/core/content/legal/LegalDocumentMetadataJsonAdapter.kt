/*
 * Converts LegalDocumentMetadata to and from a JSON object with the keys name, contentType, type
 * and version. fromJson reads the keys in any order and clears one mask bit for each field it
 * finds. It hands the nested version object to the DocumentVersion adapter taken from the same
 * Moshi instance. When all four fields are present it calls the constructor directly; otherwise it
 * looks up the Kotlin default-arguments constructor once, caches it, and calls it with the mask so
 * that absent fields take their declared defaults. toJson writes all four keys in a fixed order.
 */
package de.renmeno.mobile.core.content.legal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [LegalDocumentMetadata].
 */
class LegalDocumentMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<LegalDocumentMetadata>() {

    /**
     * This order fixes the indices that selectName returns: 0 for name, 1 for contentType, 2 for
     * type and 3 for version, with -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "contentType",
        "type",
        "version")

    /**
     * One String adapter serves all three string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val documentVersionAdapter: JsonAdapter<DocumentVersion> = moshi.adapter(
        DocumentVersion::class.java,
        emptySet(),
        "version"
    )

    @Volatile
    private var constructorRef: Constructor<LegalDocumentMetadata>? = null

    override fun toString() = "GeneratedJsonAdapter(LegalDocumentMetadata)"

    override fun fromJson(reader: JsonReader): LegalDocumentMetadata {
        reader.beginObject()
        var name: String? = null
        var contentType: String? = null
        var type: String? = null
        var version: DocumentVersion? = null
        // Bit i set means field i is still missing. A key seen twice keeps its last value and
        // clears the same bit again, so duplicates leave the mask unchanged.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType", "contentType", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    version = documentVersionAdapter.fromJson(reader)
                    // A null here throws instead of using the default, the same as for the three
                    // string fields.
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"a","version":{}} clears bits 0 and 3 and leaves 0xfffffff6. This
        // test then fails, and the reflective path gives contentType and type their empty-string
        // defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            LegalDocumentMetadata(
                name = name!!,
                contentType = contentType!!,
                type = type!!,
                version = version!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LegalDocumentMetadata> =
                this.constructorRef ?: LegalDocumentMetadata::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        DocumentVersion::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The arguments must follow the parameter types given to getDeclaredConstructor. A
            // missing field is passed as null, and the constructor ignores it because its mask bit
            // is set.
            localConstructor.newInstance(
                name,
                contentType,
                type,
                version,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LegalDocumentMetadata?) {
        // A null value throws IllegalArgumentException, so callers writing nullable values need
        // the nullSafe wrapper.
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("contentType")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("version")
        documentVersionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
