/*
 * Reads and writes FaqItem as a JSON object with the keys title, answer and showDividers. fromJson
 * walks the object key by key into nullable local holders, then builds the item and sets
 * showDividers on it afterwards, because that property is not a constructor parameter. toJson
 * writes the same three keys in a fixed order. The field expanded is neither read nor written, so
 * every parsed item starts with expanded false.
 */
package de.renmeno.mobile.travelsuite.data.faq

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class FaqItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaqItem>() {
    /**
     * selectName returns each name's index in this list: title 0, answer 1, showDividers 2, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "answer", "showDividers")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "showDividers"
    )
    override fun fromJson(reader: JsonReader): FaqItem {
        reader.beginObject()
        var title: String? = null
        var answer: String? = null
        var showDividers: Boolean? = null
        while (reader.hasNext()) {
            // selectName leaves an unknown name unconsumed, so skipName must come before
            // skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, while an explicit JSON null
                    // throws instead of leaving the field unset.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title", "title",
                            reader
                        )
                    }
                }
                1 -> {
                    answer = stringAdapter.fromJson(reader)
                    if (answer == null) {
                        throw Util.unexpectedNull(
                            "answer", "answer",
                            reader
                        )
                    }
                }
                2 -> {
                    showDividers = booleanAdapter.fromJson(reader)
                    if (showDividers == null) {
                        throw Util.unexpectedNull(
                            "showDividers",
                            "showDividers", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // A key absent from the object throws missingProperty here, while an explicit null has
        // already thrown inside the loop.
        return FaqItem(title = title ?: throw Util.missingProperty("title", "title", reader),
            answer = answer ?: throw Util.missingProperty("answer", "answer", reader),
        ).apply {
            // An absent showDividers keeps FaqItem's default of false.
            this.showDividers = showDividers ?: this.showDividers
        }
    }

    override fun toJson(writer: JsonWriter, value_: FaqItem?) {
        Objects.requireNonNull<Any>(
            value_,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_!!.title)
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answer)
        writer.name("showDividers")
        booleanAdapter.toJson(writer, value_.showDividers)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FaqItem" + ")"
    }

}
