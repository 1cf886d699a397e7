/*
 * Reads and writes EnterpriseUpdateResponse as JSON through Moshi. fromJson walks the object's
 * keys, sends each known key to the matching per-type adapter and skips unknown ones. It records
 * in a bit mask which of the four properties were present. When all four were present it calls the
 * primary constructor. Otherwise it calls the Kotlin default-argument constructor, which it finds
 * by reflection and caches in constructorRef, so the data class's own defaults fill the missing
 * values.
 */
package de.renmeno.mobile.travelsuite.util.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnterpriseUpdateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EnterpriseUpdateResponse>() {

    /**
     * The option indices 0 to 3 match the branches in fromJson, so this order must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version_code", "messages", "force", "url")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "version_code")

    private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String,
        String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "messages")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "force")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "url")

    override fun toString(): String = "GeneratedJsonAdapter(EnterpriseUpdateResponse)"

    override fun fromJson(reader: JsonReader): EnterpriseUpdateResponse {
        // These starting values only fill slots. The mask decides whether the constructor uses
        // them or the class defaults.
        var version_code: Long? = 0L
        var messages: Map<String, String>? = null
        var force: Boolean? = false
        var url: String? = null

        // Starts with all bits set. Bit 0 is version_code, 1 is messages, 2 is force and 3 is url,
        // and each bit is cleared when its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected for this non-null Long rather than falling
                    // back to the default.
                    version_code = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version_code", "version_code", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // The map may be JSON null, which is stored as null.
                    messages = nullableMapOfStringNullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // As with version_code, a JSON null here throws instead of using false.
                    force = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "force", "force", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Only when all four keys were read is the mask 0xfffffff0. If just version_code and force
        // are present, bits 1 and 3 stay set, the mask is 0xfffffffa, and the default constructor
        // is used.
        return if (mask == 0xfffffff0.toInt()) {
            EnterpriseUpdateResponse(
            version_code = version_code as Long,
            messages = messages,
    force = force as Boolean,
    url = url)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EnterpriseUpdateResponse> =
                this.constructorRef ?: EnterpriseUpdateResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Map::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(version_code, messages, force, url, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EnterpriseUpdateResponse?) {
        if (value_ == null) {
            // Null is refused here, so callers writing nullable values must wrap the adapter with
            // nullSafe().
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
     * The field is volatile, so a constructor cached on one thread is visible to others. A race
     * only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EnterpriseUpdateResponse>? = null
}
