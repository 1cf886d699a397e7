/*
 * Converts between a JSON object and LegalDocumentMetadata, passing the string fields, the single
 * DocumentVersion and the LegalDocumentVersion list to adapters taken from the Moshi instance.
 * fromJson stores each recognised value in a local and clears that key's bit in a mask. It then
 * calls the primary constructor when all five keys were read, and otherwise a cached reflective
 * constructor that takes the mask. toJson writes the five keys in a fixed order.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegalDocumentMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalDocumentMetadata>() {
    @Volatile
    private var constructorRef: Constructor<LegalDocumentMetadata>? = null

    /**
     * selectName returns a key's position in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "contentType",
        "type",
        "version",
        "versions"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val versionAdapter: JsonAdapter<DocumentVersion> = moshi.adapter(
        DocumentVersion::class.java,
        emptySet(),
        "version"
    )

    /**
     * The parameterized List type makes Moshi read each element as a LegalDocumentVersion rather
     * than as an untyped map.
     */
    private val versionsAdapter: JsonAdapter<List<LegalDocumentVersion>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                LegalDocumentVersion::class.java
            ),
            emptySet(),
            "versions"
    )

    override fun fromJson(reader: JsonReader): LegalDocumentMetadata {
        var id: String? = null
        var contentType: String? = null
        var documentType: String? = null
        var primaryVersion: DocumentVersion? = null
        var availableVersions: List<LegalDocumentVersion>? = null
        // one bit per property, cleared once the property has been read
        var mask0 = -1
        reader.beginObject()
        while(reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value, and a repeated key
            // overwrites the earlier value. A known key that holds JSON null fails through
            // Util.unexpectedNull, which names both the property and the JSON key.
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "contentType",
                            "contentType",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    documentType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    primaryVersion = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version",
                        "version",
                        reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    availableVersions = versionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "versions",
                        "versions",
                        reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // all properties present: primary constructor, otherwise the synthetic one applies the defaults
        if (mask0 == -32) {
            // Reached when -1 has lost bits 0x1 to 0x10, which gives -32. Each cleared bit means
            // its local holds a non-null value, so the casts hold.
            return LegalDocumentMetadata(
                name = id as String,
                contentType = contentType as String,
                type = documentType as String,
                version = primaryVersion as DocumentVersion,
                versions = availableVersions as List<LegalDocumentVersion>
            )
        }
        // Example: if only "name" and "version" were read, mask0 is -1 with 0x1 and 0x8 cleared,
        // which is -10. The constructor then uses the class's declared defaults for contentType,
        // type and versions, and the final null fills the marker parameter.
        val localConstructor: Constructor<LegalDocumentMetadata> = this.constructorRef
            ?: LegalDocumentMetadata::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                DocumentVersion::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id,
            contentType,
            documentType,
            primaryVersion,
            availableVersions,
            mask0,
            null
        )
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe(). Otherwise every key is
     * written, so the output always carries all five keys even if the input lacked some.
     */
    override fun toJson(writer: JsonWriter, value_: LegalDocumentMetadata?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("contentType")
        stringAdapter.toJson(writer, value_.contentType)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.name("versions")
        versionsAdapter.toJson(writer, value_.versions)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "LegalDocumentMetadata" + ")")
    }
}
