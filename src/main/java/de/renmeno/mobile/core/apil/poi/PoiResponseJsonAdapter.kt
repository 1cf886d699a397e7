package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.JsonWriter as f0_2
import com.squareup.moshi.Moshi as o0_2
import com.squareup.moshi.JsonAdapter as t_2
import com.squareup.moshi.JsonReader.Options as x_2
import com.squareup.moshi.JsonReader as z_2

import com.squareup.moshi.internal.Util as f_2

class PoiResponseJsonAdapter(
    moshi: o0_2
) : t_2<PoiResponse>() {
    /**
     * Position 0 here is what branch 0 in fromJson matches.
     */
    private val options: x_2 = x_2.of(
        "Data"
    )

    private val poiResponseDataAdapter: t_2<PoiResponseData> = moshi.adapter(
        PoiResponseData::class.java,
        emptySet(), "data"
    )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(PoiResponse)")
    }

    override fun fromJson(reader: z_2): PoiResponse {
        var data: PoiResponseData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "Data" fails here.
                0 -> data = poiResponseDataAdapter.fromJson(reader)
                    ?: throw f_2.unexpectedNull("data_", "Data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "Data" key fails here, after the whole object has been read.
        return PoiResponse(
            data
                ?: throw f_2.missingProperty("data_", "Data", reader)
        )
    }

    override fun toJson(writer: f0_2, value_: PoiResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Only "Data" is written, so unknown keys skipped while reading are lost.
        writer.beginObject()
        writer.name("Data")
        poiResponseDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
