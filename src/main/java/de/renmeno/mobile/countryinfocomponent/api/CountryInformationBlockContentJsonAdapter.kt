/*
 * Converts CountryInformationBlockContent to and from a JSON object keyed "title" and "entries",
 * handing each value to an adapter taken from the supplied Moshi instance. fromJson reads names in
 * any order, keeps the last value given for a repeated key and skips unknown keys, then builds the
 * data class once the object closes. toJson writes both keys, title first.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryInformationBlockContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CountryInformationBlockContent>() {
    /**
     * Positions in this list are the indices selectName returns: 0 for "title", 1 for "entries",
     * and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "entries")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfCountryInformationBodyContentAdapter:
            JsonAdapter<List<CountryInformationBodyContent>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CountryInformationBodyContent::class.java),
                emptySet(), "entries")

    override fun fromJson(reader: JsonReader): CountryInformationBlockContent {
        var title: String? = null
        var entries: List<CountryInformationBodyContent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                // An explicit null value for entries throws at once; a missing key is caught only
                // after the loop.
                1 -> entries = listOfCountryInformationBodyContentAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("entries", "entries", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing title stays null, but entries has no default, so an object without it throws
        // here.
        return CountryInformationBlockContent(title=title, entries=entries
            ?: throw Util.missingProperty("entries", "entries", reader))
    }

    override fun toJson(writer: JsonWriter, value: CountryInformationBlockContent?) {
        if (value == null) {
            // Null values are refused; writing null needs this adapter wrapped by nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("entries")
        listOfCountryInformationBodyContentAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CountryInformationBlockContent").append(')') }
}
