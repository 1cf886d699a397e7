/*
 * Reads and writes PannenhilfeService as a JSON object. fromJson matches each key against options
 * and reads the three string fields through one shared string adapter. It reads auftrag through
 * the adapter Moshi supplies for PannenhilfeAuftrag, then builds the object. No field is required,
 * so nothing is checked after the loop, and toJson writes all four keys.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PannenhilfeServiceJsonAdapter(moshi: Moshi) : JsonAdapter<PannenhilfeService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serviceType", "auftrag",
        "publicId", "updateTime")

    /**
     * One adapter serves serviceType, publicId and updateTime.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serviceType")
    private val auftragAdapter: JsonAdapter<PannenhilfeAuftrag?> = moshi.adapter(
        PannenhilfeAuftrag::class.java, emptySet(), "auftrag")

    override fun fromJson(reader: JsonReader): PannenhilfeService {
        var serviceType: String? = null
        var auftrag: PannenhilfeAuftrag? = null
        var publicId: String? = null
        var updateTime: String? = null

        // A key repeated in the input overwrites its earlier value, and missing keys leave their
        // locals null.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serviceType = stringAdapter.fromJson(reader)

                1 -> auftrag = auftragAdapter.fromJson(reader)

                2 -> publicId = stringAdapter.fromJson(reader)

                3 -> updateTime = stringAdapter.fromJson(reader)

                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PannenhilfeService(serviceType, auftrag, publicId, updateTime)
    }

    override fun toJson(writer: JsonWriter, value: PannenhilfeService?) {
        // This throws before beginObject, so nothing is written for a null value.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceType")
        stringAdapter.toJson(writer, value.serviceType)
        writer.name("auftrag")
        auftragAdapter.toJson(writer, value.auftrag)
        writer.name("publicId")
        stringAdapter.toJson(writer, value.publicId)
        writer.name("updateTime")
        stringAdapter.toJson(writer, value.updateTime)
        writer.endObject()
    }

    /**
     * The capacity of 43 leaves room for the 40 characters appended below.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PannenhilfeService").append(')')
    }
}
