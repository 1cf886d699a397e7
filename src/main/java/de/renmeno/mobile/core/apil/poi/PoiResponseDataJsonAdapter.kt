/*
 * Converts PoiResponseData to and from a JSON object with a single "Pois" array. The list adapter
 * for PoiEntry is looked up from the Moshi instance once, when this adapter is built. fromJson
 * walks the object's names, hands the "Pois" value to that list adapter and skips every other
 * name. toJson writes the one field back. Neither direction accepts a null list or a null value.
 */
package de.renmeno.mobile.core.apil.poi

import com.squareup.moshi.Types

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util

class PoiResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PoiResponseData>() {
    private val options: Options = Options.of(
        "Pois"
    )

    private val listOfPoiEntryAdapter: JsonAdapter<List<PoiEntry>> = moshi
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

    override fun fromJson(reader: JsonReader): PoiResponseData {
        var pois: List<PoiEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "Pois" and -1 for any other name, so extra fields are
            // ignored; if "Pois" repeats, the last value read wins.
            when (reader.selectName(options)) {
                0 -> pois = listOfPoiEntryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pois", "Pois", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "Pois" key appeared, pois is still null and a missing-property error is thrown; an
        // explicit JSON null was already rejected above as an unexpected null.
        return PoiResponseData(
            pois
                ?: throw Util.missingProperty("pois", "Pois", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PoiResponseData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Pois")
        listOfPoiEntryAdapter.toJson(writer, value_.pois)
        writer.endObject()
    }
}
