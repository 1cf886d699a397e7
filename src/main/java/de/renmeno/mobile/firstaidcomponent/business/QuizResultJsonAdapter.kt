/*
 * Converts between JSON objects and QuizResult values. fromJson reads each known key into a
 * nullable local, matching names against the options table. It builds QuizResult only after the
 * object closes, so keys may appear in any order. toJson writes the five fields back in a fixed
 * order through the same per-type adapters that the constructor obtains from the given Moshi
 * instance.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class QuizResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizResult>() {

    /**
     * Order matters here: selectName returns the index of the matched key, and the branches 0 to 4
     * in fromJson depend on it. Inserting or reordering a name would send values into the wrong
     * field.
     */
    private val options = JsonReader.Options.of(
        "quizId",
        "correctAnswers",
        "wrongAnswers",
        "totalCount",
        "timeStamp"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "quizId")

    /**
     * One adapter serves both correctAnswers and wrongAnswers. The element type is the boxed
     * Integer because a Java generic type cannot hold a primitive int.
     */
    private val intListAdapter =
        moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "correctAnswers")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timeStamp")

    override fun fromJson(reader: JsonReader): QuizResult {
        reader.beginObject()
        var quizId: String? = null
        var correctAnswers: List<Int>? = null
        var wrongAnswers: List<Int>? = null
        var totalCount: Int? = null
        var timeStamp: Long? = null
        // If a key is repeated in the input, the later value overwrites the earlier one, since
        // each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of these five keys throws at once instead of
                // leaving the field unset.
                0 -> quizId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "quizId", "quizId", reader
                )
                1 -> correctAnswers = intListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "correctAnswers", "correctAnswers", reader
                )
                2 -> wrongAnswers = intListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wrongAnswers", "wrongAnswers", reader
                )
                3 -> totalCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalCount", "totalCount", reader
                    )
                4 -> timeStamp =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeStamp", "timeStamp", reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are positional and follow the QuizResult constructor order. The elvis checks
        // run in that order, so an input holding only quizId fails on correctAnswers, the first
        // missing key.
        return QuizResult(
            quizId ?: throw Util.missingProperty("quizId", "quizId", reader),
            correctAnswers ?: throw Util.missingProperty(
                "correctAnswers",
                "correctAnswers",
                reader
            ),
            wrongAnswers ?: throw Util.missingProperty("wrongAnswers", "wrongAnswers", reader),
            totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
            timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuizResult?) {
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("quizId")
        stringAdapter.toJson(writer, value_.quizId)
        writer.name("correctAnswers")
        intListAdapter.toJson(writer, value_.correctAnswers)
        writer.name("wrongAnswers")
        intListAdapter.toJson(writer, value_.wrongAnswers)
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.name("timeStamp")
        longAdapter.toJson(writer, value_.timeStamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuizResult)"
}
