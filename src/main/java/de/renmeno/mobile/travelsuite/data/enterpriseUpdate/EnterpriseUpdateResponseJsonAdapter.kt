/*
 * Reads and writes EnterpriseUpdateResponse as JSON through Moshi, using one delegate adapter for
 * each property type. fromJson matches each name to an index in options and clears one bit in a
 * mask for each property it reads. When all four properties are present it calls the primary
 * constructor. Otherwise it looks up the default-arguments constructor by reflection, so absent
 * properties take their Kotlin defaults. toJson writes all four names in declaration order.
 */
package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EnterpriseUpdateResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EnterpriseUpdateResponse>() {
    /**
     * Cached after the first reflective lookup. Volatile makes the cached value visible to other
     * threads; if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<EnterpriseUpdateResponse>? = null

    /**
     * The order here sets the index that selectName returns: 0 to 3 match the when branches below.
     */
    private val options: Options = Options.of("version_code", "messages",
        "force", "url")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "version_code")

    private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            kotlin.String::class.java), emptySet(), "messages")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "force")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    public override fun fromJson(reader: JsonReader): EnterpriseUpdateResponse {
        var version_code: Long = 0L
        var messages: Map<String, String>? = null
        var force: Boolean = false
        var url: String? = null
        // One bit per property; a cleared bit means the property was read
        var mask0 = -1

        // Any JSON value other than an object makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown properties are skipped whole, nested values included.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for version_code throws instead of falling back to the
                    // default.
                    version_code = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version_code",
                        "version_code", reader)
                    // Clears bit value 1 to mark version_code as read.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit null is accepted here and still clears the bit, so null is
                    // passed on as read.
                    messages = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // As with version_code, a JSON null for force throws.
                    force = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("force", "force", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1, all bits set. Clearing bits 1, 2, 4 and 8 leaves -16, so only a
        // read of all four properties takes this path.
        if (mask0 == -16) {
            return EnterpriseUpdateResponse(
                version_code = version_code,
                messages = messages,
                force = force,
                url = url,
            )
        }
        // Missing properties are filled in by the default-arguments constructor
        val localConstructor: Constructor<EnterpriseUpdateResponse> = this.constructorRef
            ?: EnterpriseUpdateResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Map::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Example: if only version_code and url were read, mask0 is -1 & ~1 & ~8 = -10. Bits 2 and
        // 4 stay set, so messages and force get their defaults. The trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(version_code, messages, force, url, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: EnterpriseUpdateResponse?) {
        if (value_ == null) {
            // Nullable values must go through a nullSafe wrapper; this adapter itself rejects
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version_code")
        longAdapter.toJson(writer, value_.version_code)
        writer.name("messages")
        nullableMapOfStringNullableStringAdapter.toJson(writer, value_.messages)
        writer.name("force")
        booleanAdapter.toJson(writer, value_.force)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 46 is the initial capacity of the builder.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("EnterpriseUpdateResponse").append(')')
    }
}
