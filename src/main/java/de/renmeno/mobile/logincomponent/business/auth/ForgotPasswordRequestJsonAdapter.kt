package de.renmeno.mobile.logincomponent.business.auth

import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.Moshi
import gc.Options

import hc.Util

@OptIn(ExperimentalStdlibApi::class)
class ForgotPasswordRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<ForgotPasswordRequest>() {

    private val options: Options =
        Options.a("LoginName")

    private val loginNameAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "LoginName"
    )

    /**
     * LoginName is required and non-null. An explicit null throws at once, a missing key throws
     * after the object ends, and a repeated key keeps the last value.
     */
    override fun fromJson(reader: JsonReader): ForgotPasswordRequest {
        var loginName: String? = null
        reader.d()
        while (reader.P()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.r0()
                    reader.s0()
                }

                0 -> loginName = loginNameAdapter.fromJson(reader)
                ?: throw Util.m("LoginName", "LoginName", reader
                          )
            }
        }
        reader.t()
        // No mask is needed: the single parameter has no default, so the constructor is called
        // directly.
        return ForgotPasswordRequest(
            LoginName = loginName ?: throw
                Util.g("LoginName", "LoginName", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgotPasswordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                      ".nullSafe() to write nullable values.")
        }
        writer.d()
        writer.Z("LoginName")
        loginNameAdapter.toJson(writer, value_.LoginName)
        writer.D()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ForgotPasswordRequest").append(')')
    }
}
