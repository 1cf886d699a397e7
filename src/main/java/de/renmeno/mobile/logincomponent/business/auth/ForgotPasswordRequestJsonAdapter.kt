/*
 * Reads and writes ForgotPasswordRequest as JSON. LoginName is required and has no default, so no
 * mask or reflective constructor is needed. fromJson fails on a null value or a missing key, and
 * otherwise calls the constructor directly.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class ForgotPasswordRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForgotPasswordRequest>() {

    private val options: Options =
        Options.of("LoginName")

    private val loginNameAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "LoginName"
    )

    override fun fromJson(reader: JsonReader): ForgotPasswordRequest {
        // Nullable only so that a missing key can be detected after the loop.
        var loginName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null is rejected at once with the exception from Util.unexpectedNull. A
                // repeated key keeps the last value.
                0 -> loginName = loginNameAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("LoginName", "LoginName", reader
                          )
            }
        }
        reader.endObject()
        // A missing key leads to the exception from Util.missingProperty.
        return ForgotPasswordRequest(
            LoginName = loginName ?: throw
                Util.missingProperty("LoginName", "LoginName", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                      ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LoginName")
        loginNameAdapter.toJson(writer, value_.LoginName)
        writer.endObject()
    }

    /**
     * 43 is the exact length of GeneratedJsonAdapter(ForgotPasswordRequest).
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ForgotPasswordRequest").append(')')
    }
}
