/*
 * Converts between JSON objects and QuizzesDocument. fromJson records in a bit mask whether
 * quizzes was present. If it was, the primary constructor is called. Otherwise a reflective call
 * to the Kotlin default-arguments constructor lets the class's own default, an empty list, apply.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class QuizzesDocumentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizzesDocument>() {

    /**
     * Caches the looked-up constructor. It is volatile so other threads see the stored value, and
     * a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<QuizzesDocument>? = null

    private val options = JsonReader.Options.of(
        "quizzes"
    )

    private val listOfQuizInfoAdapter =
        moshi.adapter<List<QuizInfo>>(Types.newParameterizedType(List::class.java, QuizInfo::class.java), emptySet(), "quizzes")

    override fun fromJson(reader: JsonReader): QuizzesDocument? {
        var quizzes: List<QuizInfo>? = null
        // Each set bit marks a parameter that should still receive its default value. Starting at
        // -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    quizzes =
                        listOfQuizInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "quizzes", "quizzes", reader
                        )
                    // Clears bit 0, so after quizzes has been read the mask is 0xfffffffe, which
                    // is -2.
                    mask0 = mask0 and 0x0001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            QuizzesDocument(
                quizzes = quizzes as List<QuizInfo>
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<QuizzesDocument> =
                this.constructorRef ?: QuizzesDocument::class.java.getDeclaredConstructor(
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Passing null for quizzes while bit 0 is still set makes the constructor substitute
            // the default. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                quizzes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: QuizzesDocument?) {
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("quizzes")
        listOfQuizInfoAdapter.toJson(writer, value_.quizzes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QuizzesDocument)"
}
