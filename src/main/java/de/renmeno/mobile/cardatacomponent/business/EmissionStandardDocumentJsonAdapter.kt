package de.renmeno.mobile.cardatacomponent.business

import h.o.b.JsonAdapter
import h.o.b.JsonReader
import h.o.b.JsonWriter
import h.o.b.Moshi

/**
 * default implementation of [JsonAdapter] for [EmissionStandardDocument]
 */
internal class EmissionStandardDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<EmissionStandardDocument>() {

    /**
     * The only known key, so the branch for it is 0 and every other key is skipped.
     */
    private val options = JsonReader.Options.of("emission_standards")

    private val emissionStandardsAdapter = moshi.adapter<List<EmissionStandard>>(
        h.g.e.i.c.b_2.l1(
            MutableList::class.java,
            EmissionStandard::class.java
        ),
        emptySet(),
        "emissionStandards"
    )

    override fun fromJson(reader: JsonReader): EmissionStandardDocument {
        reader.f()
        var emissionStandards: List<EmissionStandard>? = null

        while (reader.q()) {
            when (reader.h0(options)) {
                -1 -> {
                    reader.l0()
                    reader.m0()
                }
                // An empty list is accepted. An explicit null throws here with both the property
                // name and the JSON name.
                0 -> emissionStandards = emissionStandardsAdapter.fromJson(reader)
                    ?: throw h.o.b.i0.Util.o(
                        "emissionStandards",
                        "emission_standards",
                        reader
                    )
            }
        }
        reader.n()
        // A missing "emission_standards" key throws instead of yielding an empty document, because
        // the property is non-nullable and has no default.
        return EmissionStandardDocument(
            emissionStandards = emissionStandards ?: throw h.o.b.i0.Util.h(
                "emissionStandards",
                "emission_standards",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: EmissionStandardDocument?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.x("emission_standards")
        emissionStandardsAdapter.toJson(writer, value.emissionStandards)
        writer.o()
    }

    override fun toString() = "GeneratedJsonAdapter(${EmissionStandardDocument::class.java.simpleName})"
}
