/*
 * Converts the root Faq to and from a JSON object whose only recognised key is sections. The
 * section list is handed to a List<FaqSection> adapter obtained from the same Moshi instance, so
 * each element goes through whatever adapter Moshi resolves for FaqSection.
 */
package de.renmeno.mobile.travelsuite.data.faq

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class FaqJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Faq>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sections")
    /**
     * Requesting the parameterized List type is what makes Moshi apply the element adapter to
     * every FaqSection in the array.
     */
    private val listOfFaqSectionAdapter: JsonAdapter<List<FaqSection>> = moshi.adapter(Types.newParameterizedType(List::class.java, FaqSection::class.java), emptySet(), "sections")
    override fun fromJson(reader: JsonReader): Faq {
        reader.beginObject()
        var sections: List<FaqSection>? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped, so extra fields in the asset file are ignored, but an
            // object without sections fails below rather than yielding an empty list.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sections = listOfFaqSectionAdapter.fromJson(reader)
                    if (sections == null) {
                        throw Util.unexpectedNull(
                            "sections",
                            "sections", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        return Faq(
            sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Faq?) {
        Objects.requireNonNull<Any>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("sections")
        listOfFaqSectionAdapter.toJson(writer, value_!!.sections)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Faq" + ")"
    }

}
