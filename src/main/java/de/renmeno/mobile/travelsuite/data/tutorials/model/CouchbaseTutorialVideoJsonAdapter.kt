/*
 * Moshi adapter that reads and writes CouchbaseTutorialVideo as an object with a single
 * "localizations" array. The list itself is handled by the List<CouchbaseLocalization> adapter
 * taken from the Moshi instance. While reading, any other key is skipped. A "localizations" value
 * that is JSON null, or a missing key, raises a JsonDataException instead of producing a video.
 */
package de.renmeno.mobile.travelsuite.data.tutorials.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.core.db.CouchbaseLocalization

class CouchbaseTutorialVideoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouchbaseTutorialVideo>() {
    /**
     * Pre-encodes the key so selectName returns 0 for "localizations" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("localizations")
    private val listOfCouchbaseLocalizationAdapter = moshi.adapter<List<CouchbaseLocalization>>(Types.newParameterizedType(List::class.java, CouchbaseLocalization::class.java), emptySet(), "localizations")

    override fun toString(): String = "GeneratedJsonAdapter(CouchbaseTutorialVideo)"

    override fun fromJson(reader: JsonReader): CouchbaseTutorialVideo {
        var localizations: List<CouchbaseLocalization>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key appears twice, the later value overwrites the earlier one.
                0 -> localizations = listOfCouchbaseLocalizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localizations", "localizations", reader)
                -1 -> {
                    // An unknown key is skipped together with its value, so the loop can reach the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after the whole object has been consumed.
        return CouchbaseTutorialVideo(
            localizations = localizations ?: throw Util.missingProperty("localizations", "localizations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CouchbaseTutorialVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localizations")
        listOfCouchbaseLocalizationAdapter.toJson(writer, value_.localizations)
        writer.endObject()
    }
}
