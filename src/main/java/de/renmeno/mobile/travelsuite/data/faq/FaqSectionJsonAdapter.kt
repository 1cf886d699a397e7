/*
 * Reads and writes FaqSection as a JSON object with the keys title and questions, in the same
 * pattern as the other FAQ adapters: each key is collected into a nullable local, and the section
 * is built once the object ends. Questions go through a List<FaqItem> adapter from the same Moshi
 * instance, so each element is parsed by whatever adapter Moshi resolves for FaqItem. The expanded
 * flag is neither read nor written, so parsed sections always start with expanded false.
 */
package de.renmeno.mobile.travelsuite.data.faq

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class FaqSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaqSection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "questions")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val listOfFaqItemAdapter: JsonAdapter<List<FaqItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
        FaqItem::class.java), emptySet(), "questions")
    override fun fromJson(reader: JsonReader): FaqSection {
        reader.beginObject()
        var title: String? = null
        var questions: List<FaqItem>? = null
        while (reader.hasNext()) {
            // By their order in options, title maps to 0 and questions to 1. Any other key is
            // skipped together with its whole value, including nested arrays or objects.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title",
                            reader
                        )
                    }
                }
                1 -> {
                    questions = listOfFaqItemAdapter.fromJson(reader)
                    if (questions == null) {
                        throw Util.unexpectedNull(
                            "questions",
                            "questions", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Both fields are required, so a missing key throws missingProperty. An empty questions
        // array is still accepted and gives a section with no items.
        return FaqSection(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            questions = questions ?: throw Util.missingProperty(
                "questions", "questions",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: FaqSection?) {
        Objects.requireNonNull<Any>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_!!.title)
        writer.name("questions")
        listOfFaqItemAdapter.toJson(writer, value_.questions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FaqSection" + ")"
    }

}
