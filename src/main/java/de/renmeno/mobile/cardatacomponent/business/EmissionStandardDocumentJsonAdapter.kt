/*
 * Converts the emission standards document to and from a JSON object whose single field,
 * emission_standards, holds the list of EmissionStandard entries. Reading and writing both
 * delegate the list to an adapter that Moshi supplies for the parameterized list type, and that
 * adapter converts each element in turn. The document is built only after the whole object has
 * been read, and the list is required, so an explicit null or a missing key ends in an exception.
 */
package de.renmeno.mobile.cardatacomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * default implementation of [JsonAdapter] for [EmissionStandardDocument]
 */
internal class EmissionStandardDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<EmissionStandardDocument>() {

    private val options = JsonReader.Options.of("emission_standards")

    private val emissionStandardsAdapter = moshi.adapter<List<EmissionStandard>>(
        com.squareup.moshi.Types.newParameterizedType(
            MutableList::class.java,
            EmissionStandard::class.java
        ),
        emptySet(),
        "emissionStandards"
    )

    override fun fromJson(reader: JsonReader): EmissionStandardDocument {
        reader.beginObject()
        var emissionStandards: List<EmissionStandard>? = null

        while (reader.hasNext()) {
            // selectName yields 0 for emission_standards and -1 for any other key, whose name and
            // value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> emissionStandards = emissionStandardsAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "emissionStandards",
                        "emission_standards",
                        reader
                    )
            }
        }
        reader.endObject()
        // Reached after endObject; if the key never appeared, the list is still null and
        // missingProperty reports it.
        return EmissionStandardDocument(
            emissionStandards = emissionStandards ?: throw com.squareup.moshi.internal.Util.missingProperty(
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
        writer.beginObject()
        writer.name("emission_standards")
        emissionStandardsAdapter.toJson(writer, value.emissionStandards)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${EmissionStandardDocument::class.java.simpleName})"
}
