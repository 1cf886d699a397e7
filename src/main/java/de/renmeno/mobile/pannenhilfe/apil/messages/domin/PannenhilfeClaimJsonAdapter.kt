/*
 * Converts JSON objects to PannenhilfeClaim and back: seven fixed key names are matched against an
 * option table, and every value goes through one shared String adapter. Reading accepts keys in
 * any order, collects them in locals and builds the claim after the closing brace; writing emits
 * all seven in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.apil.messages.domin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PannenhilfeClaimJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PannenhilfeClaim>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson; matching is exact and case-sensitive.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("intermediateClaimId",
        "lobCode",
        "lossDate",
        "claimSource",
        "lastChangeTimestamp",
        "publicId",
        "updateTime")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "intermediateClaimId")

    public override fun fromJson(reader: JsonReader): PannenhilfeClaim {
        // Each local starts null, so an absent key leaves its property null, and a repeated key
        // keeps the later value.
        var intermediateClaimId: String? = null
        var lobCode: String? = null
        var lossDate: String? = null
        var claimSource: String? = null
        var lastChangeTimestamp: String? = null
        var publicId: String? = null
        var updateTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> intermediateClaimId = this.stringAdapter.fromJson(reader)

                1 -> lobCode = this.stringAdapter.fromJson(reader)

                2 -> lossDate = this.stringAdapter.fromJson(reader)

                3 -> claimSource = this.stringAdapter.fromJson(reader)

                4 -> lastChangeTimestamp = this.stringAdapter.fromJson(reader)

                5 -> publicId = this.stringAdapter.fromJson(reader)

                6 -> updateTime = this.stringAdapter.fromJson(reader)

                else -> {
                    // For an unknown key selectName returns -1 without consuming the name, so the
                    // name is skipped first and then its whole value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PannenhilfeClaim(
            intermediateClaimId = intermediateClaimId,
            lobCode = lobCode,
            lossDate = lossDate,
            claimSource = claimSource,
            lastChangeTimestamp = lastChangeTimestamp,
            publicId = publicId,
            updateTime = updateTime
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PannenhilfeClaim?): Unit {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        // All seven names are written even when a value is null; whether such a null pair reaches
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("intermediateClaimId")
        this.stringAdapter.toJson(writer, value_.intermediateClaimId)
        writer.name("lobCode")
        this.stringAdapter.toJson(writer, value_.lobCode)
        writer.name("lossDate")
        this.stringAdapter.toJson(writer, value_.lossDate)
        writer.name("claimSource")
        this.stringAdapter.toJson(writer, value_.claimSource)
        writer.name("lastChangeTimestamp")
        this.stringAdapter.toJson(writer, value_.lastChangeTimestamp)
        writer.name("publicId")
        this.stringAdapter.toJson(writer, value_.publicId)
        writer.name("updateTime")
        this.stringAdapter.toJson(writer, value_.updateTime)
        writer.endObject()
    }

    /**
     * Capacity 40 covers the 38 characters built here.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PannenhilfeClaim").append(')')
    }
}
