/*
 * Reads and writes InfoMaxOfferResponse, whose only recognised JSON key is "Offer". The nested
 * object is handed to the ImxOfferPoiDetail adapter from the same Moshi instance. A missing or
 * null "Offer" throws, and any other key is skipped.
 */
package de.renmeno.mobile.travelsuite.data.offerPoi.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class InfoMaxOfferResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoMaxOfferResponse>() {
    /**
     * "Offer" is index 0, which is the only value other than -1 that the when in fromJson handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Offer")

    private val imxOfferPoiDetailAdapter: JsonAdapter<ImxOfferPoiDetail> =
        moshi.adapter<ImxOfferPoiDetail>(ImxOfferPoiDetail::class.java, emptySet(), "data")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InfoMaxOfferResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): InfoMaxOfferResponse {
        var data: ImxOfferPoiDetail? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = imxOfferPoiDetailAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "Offer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "Offer" never appeared, data is still null and the missing-property error is thrown
        // after endObject. For example, {} or {"other":1} both fail here.
        return InfoMaxOfferResponse(data ?: throw missingProperty("data_", "Offer", reader))
    }

    /**
     * Writes exactly one key, "Offer". A null wrapper is rejected, while the nested detail is left
     * to its own adapter.
     */
    override fun toJson(writer: JsonWriter, value_: InfoMaxOfferResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Offer")
        imxOfferPoiDetailAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
