/*
 * Reads and writes B2CPolicy as a JSON object with the keys "type", "authority_url" and "default".
 * One String adapter serves both text fields and a Boolean adapter serves the flag. fromJson
 * records which defaulted fields it saw in a bit mask and uses it to choose between the direct
 * constructor and a cached reflective defaulting one. toJson always writes all three keys.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class B2CPolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<B2CPolicy>() {
    /**
     * These are the indices used by selectName: 0 for type, 1 for authority_url, 2 for default,
     * and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "authority_url",
        "default"
    )

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, kotlin.collections.emptySet(),
            "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        kotlin.collections.emptySet(), "default")

    @Volatile
    private var constructorRef: Constructor<B2CPolicy>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter")
        .append('(')
        .append("B2CPolicy")
        .append(')')
    }

    override fun fromJson(reader: JsonReader): B2CPolicy = reader.run {
        var type: String? = null
        var authorityUrl: String? = null
        // Starts as false, but when the key is absent the still-set mask bit makes the constructor
        // apply the declared default instead.
        var default: Boolean? = false
        // Bit 0 tracks type and bit 2 tracks default; authorityUrl has no default and so no bit.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> authorityUrl = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("authorityUrl", "authority_url", reader)
                2 -> {
                    default = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("default", "default", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // With both bits cleared, -1 and ~1 and ~4 gives 0xfffffffa. For example,
        // {"type":"B2C","authority_url":"u","default":true} lands here, the casts hold, and no
        // reflection is needed.
        return if (mask0 == 0xfffffffa.toInt()) {
            B2CPolicy(
                type = type as String,
                authorityUrl = authorityUrl ?:
                throw missingProperty("authorityUrl", "authority_url", reader),
                default = default as Boolean
            )
        } else {
            // Reached when type or default is missing. For example, JSON with only authority_url
            // leaves the mask at -1, so the defaulting constructor fills in type "B2C" and default
            // false.
            val localConstructorRef = this@B2CPolicyJsonAdapter.constructorRef ?:
            B2CPolicy::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this@B2CPolicyJsonAdapter.constructorRef = it }
            localConstructorRef.newInstance(
            type,
            authorityUrl ?: throw missingProperty("authorityUrl", "authority_url", reader),
                default,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: B2CPolicy?) {
        // Null is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("type")
            stringAdapter.toJson(writer, value_.type)
            name("authority_url")
            stringAdapter.toJson(writer, value_.authorityUrl)
            name("default")
            booleanAdapter.toJson(writer, value_.default)
            endObject()
        }
    }
}
