/*
 * Converts OAuthToken to and from a flat JSON object with five keys. fromJson accepts keys in any
 * order, keeps the last value for a repeated key, skips unknown keys and then requires all five.
 * toJson writes them back in a fixed order, so a written token reads back unchanged.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OAuthTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OAuthToken>() {
    /**
     * selectName returns an index into this list, and the when branches below match on it;
     * reordering the list without the branches would mix up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
            "accessToken", "refreshToken", "tokenType", "expiresAt")

    /**
     * One String adapter serves all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "username")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "expiresAt")

    override fun fromJson(reader: JsonReader): OAuthToken {
        var username: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        // Nullable locals tell a key that never appeared apart from one that did; a repeated key
        // simply overwrites.
        var expiresAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any field fails here with unexpectedNull, before the
                // missing-property check is reached.
                0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "username", "username", reader)
                1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessToken", "accessToken", reader)
                2 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken", "refreshToken", reader)
                3 -> tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenType", "tokenType", reader)
                4 -> expiresAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expiresAt", "expiresAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader sits past the unknown entry
                    // before hasNext runs again.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so a caller reading an enclosing structure continues after
        // this object.
        reader.endObject()

        // Example: {"username":"a","accessToken":"b","refreshToken":"c","tokenType":"Bearer"} has
        // no expiresAt, so it arrives here with expiresAt null and throws missingProperty for
        // expiresAt.
        return OAuthToken(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            accessToken = accessToken ?: throw Util.missingProperty("accessToken",
                    "accessToken", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                    "refreshToken", reader),
            tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader),
            expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthToken?) {
        // This adapter rejects null values; wrapping it with nullSafe() writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("tokenType")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("expiresAt")
        longAdapter.toJson(writer, value.expiresAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OAuthToken)"
}
