/*
 * Reads and writes the JSON form of LegalDocumentVersion, mapping the snake_case keys to its
 * properties through one shared String adapter and one Int adapter. fromJson collects each
 * recognised value and clears a mask bit for that key. When all four keys appeared it calls the
 * primary constructor, and otherwise a cached reflective constructor that takes the mask and fills
 * in the declared defaults. toJson always writes all four keys.
 */
package de.renmeno.mobile.core.content.legal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegalDocumentVersionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegalDocumentVersion>() {
    @Volatile
    private var constructorRef: Constructor<LegalDocumentVersion>? = null

    /**
     * The index order here drives the when branches: 0 is version_number, 1 is app, 2 is
     * min_supported_ver_android and 3 is android_file.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "version_number",
        "app",
        "min_supported_ver_android",
        "android_file"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "versionNumber"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "minAppVersionCode"
    )

    override fun fromJson(reader: JsonReader): LegalDocumentVersion {
        var version: String? = null
        var couchbaseDbAppName: String? = null
        // Held as a non-null Int that starts at 0, so no cast is needed later. When the key is
        // missing its mask bit stays set, and the class default, also 0, is used anyway.
        var minAppVersionCode: Int = 0
        var attachmentName: String? = null
        // one bit per property, cleared once the property has been read
        var mask0 = -1
        reader.beginObject()
        while(reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value, and a repeated key
            // overwrites the earlier value.
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    version = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "versionNumber",
                            "version_number",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    couchbaseDbAppName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "couchbaseDbAppName",
                            "app",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A JSON null under "min_supported_ver_android" throws instead of keeping the
                    // 0, because the adapter's null result reaches the elvis branch.
                    minAppVersionCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "minAppVersionCode",
                            "min_supported_ver_android",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    attachmentName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "attachmentName",
                            "android_file",
                            reader
                        )
                    mask0 = mask0 and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // all properties present: primary constructor, otherwise the synthetic one applies the defaults
        if (mask0 == -16) {
            // Taken when mask0 is -16, which is -1 with bits 0x1, 0x2, 0x4 and 0x8 all cleared.
            return LegalDocumentVersion(
                versionNumber = version as String,
                couchbaseDbAppName = couchbaseDbAppName as String,
                minAppVersionCode = minAppVersionCode,
                attachmentName = attachmentName as String
            )
        }
        // Example: for {"app":"x"} only bit 0x2 is cleared, so mask0 is -3. The constructor then
        // yields versionNumber "0.0", couchbaseDbAppName "x", minAppVersionCode 0 and
        // attachmentName "". It is resolved once and kept in the @Volatile field.
        val localConstructor: Constructor<LegalDocumentVersion> = this.constructorRef
            ?: LegalDocumentVersion::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            version,
            couchbaseDbAppName,
            minAppVersionCode,
            attachmentName,
            mask0,
            null
        )
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe(). Otherwise all four keys
     * are written, even when they hold the defaults.
     */
    override fun toJson(writer: JsonWriter, value_: LegalDocumentVersion?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_number")
        stringAdapter.toJson(writer, value_.versionNumber)
        writer.name("app")
        stringAdapter.toJson(writer, value_.couchbaseDbAppName)
        writer.name("min_supported_ver_android")
        intAdapter.toJson(writer, value_.minAppVersionCode)
        writer.name("android_file")
        stringAdapter.toJson(writer, value_.attachmentName)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "LegalDocumentVersion" + ")")
    }
}
