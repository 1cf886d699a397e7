package de.renmeno.mobile.travelsuite.data.ticket

import app.tracking.w_2
import gc.f0_2
import gc.o0_2
import gc.t_2
import gc.x_2
import gc.z_2
import hc.f_2

internal class VersionedProductIdJsonAdapter(
    moshi: o0_2
) : t_2<VersionedProductId>() {

    /**
     * Order fixes the indices matched in fromJson: 0 is min_supported_ver_android, 1 is
     * product_id; reordering swaps them.
     */
    private val options = x_2.a(
        "min_supported_ver_android",
        "product_id"
    )

    private val intAdapter: t_2<Int> = w_2.g(moshi, Int::class.java, "minSupportedVersion", "adapter(...)")

    private val stringAdapter: t_2<String> = w_2.g(moshi, String::class.java, "productId", "adapter(...)")

    override fun fromJson(reader: z_2): VersionedProductId? {
        var minSupportedVersion: Int? = null
        var productId: String? = null
        reader.d()
        while (reader.P()) {
            when (reader.p0(options)) {
                // An explicit JSON null fails at once instead of counting as absent.
                0 -> minSupportedVersion = intAdapter.fromJson(reader)
                    ?: throw f_2.m("minSupportedVersion", "min_supported_ver_android", reader)
                1 -> productId = stringAdapter.fromJson(reader)
                    ?: throw f_2.m("productId", "product_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.r0()
                    reader.s0()
                }
            }
        }
        reader.t()
        // Missing keys are only detected after the whole object is read; for a duplicate key the
        // last value wins.
        return VersionedProductId(
            minSupportedVersion = minSupportedVersion ?: throw f_2.g(
                "minSupportedVersion", "min_supported_ver_android", reader
            ),
            productId = productId ?: throw f_2.g("productId", "product_id", reader)
        )
    }

    override fun toJson(writer: f0_2, value_: VersionedProductId?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys match those read in fromJson, so the output reads back.
        writer.d()
        writer.Z("min_supported_ver_android")
        intAdapter.toJson(writer, value_.minSupportedVersion)
        writer.Z("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.D()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VersionedProductId)"
}
