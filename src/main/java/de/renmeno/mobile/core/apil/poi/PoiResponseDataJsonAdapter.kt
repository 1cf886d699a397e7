package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.Types

import com.squareup.moshi.JsonWriter as f0_2
import com.squareup.moshi.Moshi as o0_2
import com.squareup.moshi.JsonAdapter as t_2
import com.squareup.moshi.JsonReader.Options as x_2
import com.squareup.moshi.JsonReader as z_2

import com.squareup.moshi.internal.Util as f_2

class PoiResponseDataJsonAdapter(
    moshi: o0_2
) : t_2<PoiResponseData>() {
    /**
     * Position 0 here is what branch 0 in fromJson matches, so reordering names breaks reading.
     */
    private val options: x_2 = x_2.of(
        "Pois"
    )

    private val listOfPoiEntryAdapter: t_2<List<PoiEntry>> = moshi
        .adapter(
            Types.newParameterizedType(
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
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "Pois" fails here instead of leaving pois unset.
                0 -> pois = listOfPoiEntryAdapter.fromJson(reader)
                    ?: throw f_2.unexpectedNull("pois", "Pois", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "Pois" key fails here with a missing-property error.
        return PoiResponseData(
            pois
                ?: throw f_2.missingProperty("pois", "Pois", reader)
        )
    }

    override fun toJson(writer: f0_2, value_: PoiResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only "Pois" is written, so unknown keys skipped while reading are not written back.
        writer.beginObject()
        writer.name("Pois")
        listOfPoiEntryAdapter.toJson(writer, value_.pois)
        writer.endObject()
    }
}
