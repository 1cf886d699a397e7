/*
 * Converts between JSON objects and QuizzesResultDocument. Its single progressList key holds an
 * array, which the list adapter decodes element by element into QuizResult values. There is no
 * default: the key must be present and non-null.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class QuizzesResultDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizzesResultDocument>() {

    private val options = JsonReader.Options.of(
        "progressList"
    )

    private val listOfQuizResultAdapter =
        moshi.adapter<List<QuizResult>>(
            Types.newParameterizedType(List::class.java, QuizResult::class.java),
            emptySet(),
            "progressList"
        )

    override fun fromJson(reader: JsonReader): QuizzesResultDocument? {
        var progressList: List<QuizResult>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only progressList maps to index 0. Any other key takes the -1 branch and is dropped
            // along with its value, so extra fields do not fail the read.
            when (reader.selectName(options)) {
                0 ->
                    progressList =
                        listOfQuizResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "progressList", "progressList", reader
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no progressList, such as {}, throws a missing-property error after the
        // object is closed.
        return QuizzesResultDocument(
            progressList = progressList
                ?: throw Util.missingProperty("progressList", "progressList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuizzesResultDocument?) {
        // A null document is rejected here, so a caller that must write null needs the nullSafe
        // wrapper.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("progressList")
        listOfQuizResultAdapter.toJson(writer, value_.progressList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuizzesResultDocument)"
}
