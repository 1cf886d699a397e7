/*
 * Converts AccidentChecklistManager.ChecklistPhone to and from a JSON object with the string
 * fields "title" and "number", using one Moshi String adapter for both values. Reading matches
 * property names against a prebuilt option list and skips any other name with its value. Writing
 * emits both names in a fixed order.
 */
package de.renmeno.mobile.pannenhilfe.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AccidentChecklistManager_ChecklistPhoneJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccidentChecklistManager.ChecklistPhone>() {
    /**
     * Positions matter: selectName returns 0 for "title" and 1 for "number", and the when branches
     * in fromJson depend on that order.
     */
    private val options: Options = Options.of("title", "number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    override fun fromJson(reader: JsonReader): AccidentChecklistManager.ChecklistPhone {

        var title: String? = null
        var number: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> number = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field absent from the JSON stays null, so {"title":"Police"} yields a ChecklistPhone
        // with a null number.
        return AccidentChecklistManager.ChecklistPhone(title, number)
    }

    override fun toJson(writer: JsonWriter, value_: AccidentChecklistManager.ChecklistPhone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(61)
            .append("GeneratedJsonAdapter(")
            .append("AccidentChecklistManager.ChecklistPhone")
            .append(')')
            .toString()
    }
}
