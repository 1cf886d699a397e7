package de.renmeno.mobile.travelsuite.data.enterpriseUpdate

import gc.JsonAdapter
import gc.JsonReader
import gc.JsonWriter
import gc.Moshi
import gc.x_2
import hc.f_2

public class EnterpriseUpdateResponseParentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EnterpriseUpdateResponseParent>() {
    private val options: x_2 = x_2.a("android")

    private val enterpriseUpdateResponseAdapter: JsonAdapter<EnterpriseUpdateResponse> =
        moshi.adapter(EnterpriseUpdateResponse::class.java, emptySet(), "android")

    public override fun fromJson(reader: JsonReader): EnterpriseUpdateResponseParent {
        var android: EnterpriseUpdateResponse? = null

        reader.d()
        while (reader.P()) {
            when (reader.p0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.r0()
                    reader.s0()
                }
                // A JSON null for android throws, so the property is never null after parsing.
                0 -> android = enterpriseUpdateResponseAdapter.fromJson(reader) ?:
                        throw f_2.m("android", "android", reader)
            }
        }
        reader.t()
        return EnterpriseUpdateResponseParent(
            android = android ?: throw f_2.g("android", "android", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, value_: EnterpriseUpdateResponseParent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.Z("android")
        enterpriseUpdateResponseAdapter.toJson(writer, value_.android)
        writer.D()
    }

    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("EnterpriseUpdateResponseParent").append(')')
    }
}
