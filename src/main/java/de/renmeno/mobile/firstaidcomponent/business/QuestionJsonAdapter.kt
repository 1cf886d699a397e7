/*
 * Converts Question to and from JSON through Moshi. At construction it gets one adapter per value
 * type from the Moshi instance and reuses them for every read and write. fromJson accepts keys in
 * any order and matches them through options into six locals, then builds the Question in one
 * call. Unknown keys are skipped, and missing keys stay null. toJson writes all six keys in a
 * fixed order.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Question>() {
	/**
	 * The key order here sets the indices that selectName returns in fromJson: 0 is question and 5
	 * is image.
	 */
	private val options: JsonReader.Options =
		JsonReader.Options.of("question", "state", "answers", "correct", "hint", "image")
	/**
	 * Shared by all four String properties: question, state, hint and image.
	 */
	private val stringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "question")
	private val answersAdapter: JsonAdapter<List<String>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "answers")
	/**
	 * javaObjectType asks for the boxed Integer adapter. Moshi makes that adapter null-safe, so a
	 * JSON null decodes to null instead of failing.
	 */
	private val correctAdapter: JsonAdapter<Int?> =
		moshi.adapter(Int::class.javaObjectType, emptySet(), "correct")

	override fun toString(): String {
		return buildString(35) {
			append("GeneratedJsonAdapter(").append("Question").append(')')
		}
	}

	override fun fromJson(reader: JsonReader): Question {
		var question: String? = null
		var state: String? = null
		var answers: List<String>? = null
		var correct: Int? = null
		var hint: String? = null
		var image: String? = null
        reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> question = stringAdapter.fromJson(reader)
				1 -> state = stringAdapter.fromJson(reader)
				2 -> answers = answersAdapter.fromJson(reader)
				3 -> correct = correctAdapter.fromJson(reader)
				4 -> hint = stringAdapter.fromJson(reader)
				5 -> image = stringAdapter.fromJson(reader)
				-1 -> {
					// selectName returned -1 because the key is not in options. Both the name and
					// its value must be consumed, or the next loop pass would read the value as a
					// name.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
        reader.endObject()

		return Question(
			question = question,
			state = state,
			answers = answers,
			correct = correct,
			hint = hint,
			image = image
		)
	}

	override fun toJson(writer: JsonWriter, value_: Question?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
        writer.beginObject()
		writer.name("question")
		stringAdapter.toJson(writer, value_.question)
		writer.name("state")
		stringAdapter.toJson(writer, value_.state)
		writer.name("answers")
		answersAdapter.toJson(writer, value_.answers)
		writer.name("correct")
		correctAdapter.toJson(writer, value_.correct)
		writer.name("hint")
		stringAdapter.toJson(writer, value_.hint)
		writer.name("image")
		stringAdapter.toJson(writer, value_.image)
        writer.endObject()
	}
}
