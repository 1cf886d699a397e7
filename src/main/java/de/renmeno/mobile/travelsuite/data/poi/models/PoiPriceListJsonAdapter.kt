package de.renmeno.mobile.travelsuite.data.poi.models

import h.g.e.i.c.b_2
import h.o.b.b0
import h.o.b.f0
import h.o.b.r
import h.o.b.w

class PoiPriceListJsonAdapter(moshi: f0) : r<PoiPriceList>() {
    /**
     * Positions must stay aligned with the when branches in fromJson; the JSON key "i18nName"
     * fills the name property.
     */
    val options: w.a = w.a.a("i18nName", "priceDefinition", "validFrom")

    val nullableMapOfStringStringAdapter: r<Map<String, String>?> = h.c.a.a.a.j(
        moshi,
        b_2.l1(
            Map::class.java,
            String::class.java, String::class.java
        ),
        "name", "moshi.adapter(Types.newP\u2026ava), emptySet(), \"name\")"
    )
    val poiPriceDefinitionAdapter: r<PoiPriceDefinition> = h.c.a.a.a.i(
        moshi, PoiPriceDefinition::class.java, "priceDefinition",
        "moshi.adapter(PoiPriceDe\u2026Set(), \"priceDefinition\")"
    )

    val nullableStringAdapter: r<String?> = h.c.a.a.a.i(
        moshi, String::class.java, "validFrom",
        "moshi.adapter(String::cl\u2026 emptySet(), \"validFrom\")"
    )
    override fun fromJson(reader: w): PoiPriceList {
        reader.f()

        // Holds the "i18nName" value, passed to PoiPriceList as name.
        var map: Map<String, String>? = null
        var priceDefinition: PoiPriceDefinition? = null
        var validFrom: String? = null

        while (reader.q()) {
            when (reader.h0(options)) {
                -1 -> {
                    reader.l0()
                    reader.m0()
                }

                0 -> {
                    map = nullableMapOfStringStringAdapter.fromJson(reader)
                }

                1 -> {
                    priceDefinition = poiPriceDefinitionAdapter.fromJson(reader)
                    // priceDefinition is non-null in PoiPriceList, so a null result fails as soon
                    // as the key is read.
                    if (priceDefinition == null) {
                        throw h.o.b.i0.b_2.o(
                            "priceDefinition", "priceDefinition",
                            reader
                        )
                    }
                }

                2 -> {
                    validFrom = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.n()
        // The check inside the loop only runs when the key is present; this one rejects objects
        // that never contain priceDefinition.
        if (priceDefinition == null) {
            throw h.o.b.i0.b_2.h("priceDefinition", "priceDefinition", reader)
        }
        return PoiPriceList(map, priceDefinition, validFrom)
    }

    override fun toJson(writer: b0, value_: PoiPriceList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.x("i18nName")
        nullableMapOfStringStringAdapter.toJson(writer, value_.name)
        writer.x("priceDefinition")
        poiPriceDefinitionAdapter.toJson(writer, value_.priceDefinition)
        writer.x("validFrom")
        nullableStringAdapter.toJson(writer, value_.validFrom)
        writer.o()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoiPriceList)"
    }
}
