package de.renmeno.mobile.core.apil.poi

import com.google.gson.internal.d_2

import gc.f0_2
import gc.o0_2
import gc.t_2
import gc.x_2
import gc.z_2

import hc.f_2

class PoiResponseDataJsonAdapter(
    moshi: o0_2
) : t_2<PoiResponseData>() {
    /**
     * Position 0 here is what branch 0 in fromJson matches, so reordering names breaks reading.
     */
    private val options: x_2 = x_2.a(
        "Pois"
    )

    private val listOfPoiEntryAdapter: t_2<List<PoiEntry>> = moshi
        .adapter(
            d_2.v(
                List::class.java,
                PoiEntry::class.java
            ),
            emptySet(), "pois"
        )

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(PoiResponseData)")
    }

    override fun fromJson(reader: z_2): PoiResponseData {
        var pois: List<PoiEntry>? = null
        reader.d()
        while (reader.P()) {
            when (reader.p0(options)) {
                // An explicit JSON null for "Pois" fails here instead of leaving pois unset.
                0 -> pois = listOfPoiEntryAdapter.fromJson(reader)
                    ?: throw f_2.m("pois", "Pois", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.r0()
                    reader.s0()
                }
            }
        }
        reader.t()
        // A missing "Pois" key fails here with a missing-property error.
        return PoiResponseData(
            pois
                ?: throw f_2.g("pois", "Pois", reader)
        )
    }

    override fun toJson(writer: f0_2, value_: PoiResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only "Pois" is written, so unknown keys skipped while reading are not written back.
        writer.d()
        writer.Z("Pois")
        listOfPoiEntryAdapter.toJson(writer, value_.pois)
        writer.D()
    }
}
